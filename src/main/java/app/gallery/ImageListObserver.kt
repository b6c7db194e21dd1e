/*
 * Appends each non-empty batch of image URIs to the end of the gallery adapter and tells the
 * RecyclerView only about the new range.
 */
package app.gallery

import android.net.Uri
import com.dralerex.wellemex.ui.imagegallery.ImageGalleryFragment
import kotlin.jvm.internal.Lambda

/**
 * Perform onChanged-Listener for imageList
 */
class ImageListObserver(private val fragment: ImageGalleryFragment) : Lambda<Unit>(1), (List<Uri>) -> Unit {
    override fun invoke(p1: List<Uri>) {
        if (p1.isNotEmpty()) {
            // This is read before addAll, so it is the old count: with 11 items and 20 new URIs,
            // rows 11 to 30 are announced.
            val insertPosition =
                fragment.adapter.itemCount

            fragment.adapter.run {
                items.addAll(p1)
                notifyItemRangeInserted(insertPosition, p1.size)
            }
        }
    }
}
