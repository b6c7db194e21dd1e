/*
 * Holds the crop screen's views as handed in: the zoomable PhotoView, the crop guide image, the
 * rotate and mirror buttons and the save button, all under a LinearLayout root. There is no
 * inflate or bind here.
 */
package app.binding

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_crop_image; ImageCropFragment.kt looks them up and builds this binding.
 */
class ImageCropBinding(
    val rootView: LinearLayout,
    val buttonMirror: MaterialButton,
    val buttonRotate: MaterialButton,
    val buttonSave: Button,
    val imageViewCropGuide: ImageView,
    val photoView: PhotoView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
