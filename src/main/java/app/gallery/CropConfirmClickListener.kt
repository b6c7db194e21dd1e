/*
 * Turns a tap on the confirm control into an upload. The visible area of the photo view is cropped
 * to a bitmap and its size is capped. The bitmap then goes to the crop view model with the user id
 * and the two flags given at construction. The view model is reached through a Lazy, so the first
 * tap may be what creates it.
 */
package app.gallery

import android.graphics.Bitmap
import android.view.View
import app.binding.ImageCropBinding
import com.dralerex.wellemex.ui.imagegallery.ImageCropFragment
import com.dralerex.wellemex.ui.imagegallery.ImageCropViewModel
import kotlin.Lazy

/**
 * OnClick action that crops the shown image, scales it down when it is too large and submits it.
 */
class CropConfirmClickListener(
    private val binding: ImageCropBinding,
    private val fragment: ImageCropFragment,
    private val userId: String,
    private val keepAspectRatio: Boolean,
    private val replaceOriginal: Boolean,
    private val viewModelDelegate: Lazy<ImageCropViewModel>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val finalBitmap =
            ImageCropViewModel.cropVisibleArea(binding.photoView, fragment.resources)

        // Only the width is tested, and a scaled result is always 1440 by 1440. A 2000 by 1500
        // crop becomes 1440 by 1440, while a 1440 by 3000 crop is passed on unchanged.
        val newBitmap = if (finalBitmap.width > 1440) {
            Bitmap.createScaledBitmap(
                finalBitmap,
                1440,
                1440,
                true
            )
        } else {
            finalBitmap
        }
        viewModelDelegate.value.uploadImage(
            newBitmap,
            userId,
            keepAspectRatio, replaceOriginal
        )
        newBitmap.recycle()
        finalBitmap.recycle()
    }
}
