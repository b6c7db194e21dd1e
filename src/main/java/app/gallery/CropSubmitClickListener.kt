package app.gallery

import android.graphics.Bitmap
import android.view.View
import app.binding.ImageCropBinding
import com.dralerex.wellemex.ui.imagegallery.ImageCropFragment
import com.dralerex.wellemex.ui.imagegallery.ImageCropViewModel
import kotlin.Lazy

/**
 * OnClick action that crops the shown image again and submits it, used to retry after a
 * network error.
 */
class CropSubmitClickListener(
    private val binding: ImageCropBinding,
    private val fragment: ImageCropFragment,
    private val userId: String,
    private val keepAspectRatio: Boolean,
    private val replaceOriginal: Boolean,
    private val viewModelDelegate: Lazy<ImageCropViewModel>
) : View.OnClickListener {
    /**
     * Repeats the crop, scale and upload steps with the current photo view; it is the retry action
     * after an upload error.
     */
    override fun onClick(v: View?) {

        val finalBitmap =
            ImageCropViewModel.cropVisibleArea(binding.photoView, fragment.resources)
        var newBitmap: Bitmap
        // Check if target image size is normal and store it in controlled way
        if (finalBitmap.width > 1440) {
            // Width above 1440 forces a square 1440x1440 result. Height is not checked, so tall,
            // narrow images pass unscaled.
            newBitmap = Bitmap.createScaledBitmap(
                finalBitmap,
                1440,
                1440,
                true
            )
        } else {
            newBitmap = finalBitmap
        }
        viewModelDelegate.value.uploadImage(
            newBitmap, userId,
            keepAspectRatio, replaceOriginal
        )
        // uploadImage must be done with the bitmap when it returns. Both names may refer to one
        // bitmap.
        newBitmap.recycle()
        finalBitmap.recycle()
    }
}
