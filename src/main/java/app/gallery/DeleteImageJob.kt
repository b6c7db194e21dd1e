/*
 * Deletes one image and reports through the collector. It emits EmptyResult before the request,
 * then emits whatever NetworkResult the repository's apiCall wrapper produces.
 */
package app.gallery

import app.api.NetworkResult
import images.ImageRepository
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.RequestBody
import retrofit2.Response

class DeleteImageJob(
    private val repository: ImageRepository,
    private val target: RequestBody
) {
    suspend fun run(collector: FlowCollector<NetworkResult<Boolean>>) {
        collector.emit(NetworkResult.EmptyResult)
        val networkResult = repository.apiCall {
            @Suppress("UNCHECKED_CAST")
            (repository.delegate.deleteImage(target) as Response<Boolean>)
        }
        collector.emit(networkResult)
    }
}
