/*
 * The three uploads share one pattern: build a flow, emit EmptyResult, then emit whatever
 * NetworkResource's apiCall returns for the matching call on delegate. Deletion instead hands the
 * flow's collector to DeleteImageJob, which does its own emitting.
 */
package images

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import app.gallery.DeleteImageJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Uploads and deletes images on the CDN endpoints. Each flow emits EmptyResult first so collectors
 * can show loading, then the single result of the call.
 */
class ImageRepository(
    val delegate: MasaApi
) : NetworkResource() {

    /** Upload of a guest's photo; the result is the image URL. */
    fun replaceImageFromGallery(file: MultipartBody.Part, id: RequestBody): Flow<NetworkResult<String>> = flow {
        emit(NetworkResult.EmptyResult)
        // Nothing is sent until the flow is collected, and each new collection sends the upload
        // again.
        emit(apiCall { delegate.sendGuestUserImage(file, id) })
    }

    /** Upload of the user's profile photo; the result is the image URL. */
    fun replaceProfileImageWithGallery(file: MultipartBody.Part, id: RequestBody): Flow<NetworkResult<String>> = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { delegate.sendProfileImage(file, id) })
    }

    /** Upload of a masa (background) image; the result is the image URL. */
    fun replaceImageBGFromGallery(file: MultipartBody.Part, id: RequestBody): Flow<NetworkResult<String>> = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { delegate.sendImage(file, id) })
    }

    /** Deletes the image whose URL the body holds. */
    fun deleteImage(url: RequestBody): Flow<NetworkResult<Boolean>> = flow {
        // Here this is the FlowCollector, so what gets emitted, and in what order, is decided by
        // the job.
        DeleteImageJob(this@ImageRepository, url).run(this)
    }
}
