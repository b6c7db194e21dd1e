/*
 * Reads the next page of image IDs from the view model's cursor on the IO dispatcher and turns
 * each ID into an external-storage content URI. It then publishes the list on Main. The cursor's
 * position carries over between runs, so each call continues where the last stopped.
 */
package app.gallery

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

private const val PAGE_SIZE = 20

class FetchImagesJob(private val viewModel: ImageGalleryViewModel) {

    suspend fun run() {
        flow {
            val imags = ArrayList<Uri>()
            // With no cursor, an empty list is emitted and hasMore is left unchanged.
            viewModel.cursor?.let { c ->
                val columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
                while (imags.size < PAGE_SIZE && c.moveToNext()) {
                    val id = c.getLong(columnIndex)
                    val contentUri: Uri =
                        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    imags.add(contentUri)
                }
                // A page shorter than PAGE_SIZE means the cursor is exhausted
                if (imags.size < PAGE_SIZE) {
                    c.close()
                    viewModel.hasMore = false
                } else {
                    // Exactly 20 remaining rows still count as more. For example, with 40 images
                    // the third run then emits an empty page and sets hasMore false.
                    viewModel.hasMore = true
                }

            }
            emit(imags)
        }
            .flowOn(Dispatchers.IO)
            .catch {
                // On failure nothing is emitted; only the loading flag is cleared.
                viewModel.isLoading = false
            }
            .collect {
                withContext(Dispatchers.Main) {
                    viewModel.images.value = it
                    viewModel.images.value = listOf()
                }
            }
    }
}
