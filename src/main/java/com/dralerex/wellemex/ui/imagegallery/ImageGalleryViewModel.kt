/*
 * Holds the gallery's image URIs and creates file-provider URIs for new camera photos. loadImages
 * replaces any open MediaStore cursor with a newest-first query, turns each row's id into a
 * content URI, closes the cursor and publishes the list through images. isSuitableImage checks an
 * image's size by reading only its header.
 */
package com.dralerex.wellemex.ui.imagegallery

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

class ImageGalleryViewModel : ViewModel() {


    // LiveData tanımlamaları
    private val mutableImages = MutableLiveData<List<Uri>>()
    /**
     * The same object as mutableImages; the fragment treats a null value as "not loaded yet".
     */
    val images: MutableLiveData<List<Uri>> = mutableImages

    // Querying parameters
    var cursor: Cursor? = null
    var isPending = false
    var isQueryStarted = false
    var currentPhotoPath: String? = null

    // Paging state of FetchImagesJob: whether the cursor has rows left, and whether a page is
    // being read.
    var hasMore = true
    var isLoading = false

    // Companion object - Utilities
    companion object {
        /**
         * Decodes bounds only, so no pixels are allocated, and accepts a shorter side of 320 to
         * 5900 inclusive: 1080x1920 passes, 4000x300 and 6000x6000 fail. A failed open or decode
         * leaves the sizes below 320, so the image is rejected.
         */
        fun isSuitableImage(resolver: ContentResolver, uri: Uri): Boolean {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            var stream: InputStream? = null
            try {
                stream = resolver.openInputStream(uri)
                BitmapFactory.decodeStream(stream, null, options)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after an exception too; openInputStream may return null, hence the safe
                // call.
                stream?.close()
            }
            val fileWidth = options.outWidth
            val fileHeight = options.outHeight

            // Küçük boyutlu görselleri hariç tut
            val smallerSideLength = min(fileWidth, fileHeight)
            if (smallerSideLength < 320) return false

            // Çok yüksek çözünürlüklü görselleri hariç tut
            if (smallerSideLength > 5900) return false

            return true
        }
    }

    @Throws(IOException::class)
    fun createImageUri(context: Context): Uri {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.forLanguageTag("tr")).format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random digits to the prefix, so two calls in the same second still
        // get distinct files; a null storageDir falls back to the default temp directory.
        val imageFile = File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir)
        currentPhotoPath = imageFile.absolutePath

        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        val photoUri = FileProvider.getUriForFile(context, "com.dralerex.wellemex.provider", imageFile)
        return photoUri
    }

    fun loadImages(resolver: ContentResolver) {

        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED)

        // Closes the cursor from any earlier call before its reference is replaced.
        cursor?.close()
        // query may return null, in which case the coroutine returns early and images keeps its
        // value.
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")
        isQueryStarted = true

        // viewModelScope runs on the main thread, so the loop reads there and setting value
        // directly is allowed.
        viewModelScope.launch {
            val imageCursor = cursor ?: return@launch
            val idColumn = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val uris = mutableListOf<Uri>()
            // Each id is appended to the collection URI, so id 42 becomes EXTERNAL_CONTENT_URI/42.
            while (imageCursor.moveToNext()) {
                uris.add(
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageCursor.getLong(idColumn)
                    )
                )
            }
            imageCursor.close()
            // An empty gallery publishes an empty list, not null, so onStart does not query again.
            mutableImages.value = uris
        }
    }

    /**
     * Closes a cursor still held when the view model is destroyed.
     */
    override fun onCleared() {
        cursor?.close()
        super.onCleared()
    }
}
