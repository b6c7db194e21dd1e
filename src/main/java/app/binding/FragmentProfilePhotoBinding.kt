/*
 * Holds the views of the profile photo step as passed in by the caller: the shaped thumbnail, the
 * add-photo text, a circular progress indicator and the continue button. No inflate or bind exists
 * here.
 */
package app.binding

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_profile_photo; ProfilePhotoFragment.kt looks them up and builds this binding.
 */
class FragmentProfilePhotoBinding(
    val rootView: ConstraintLayout,
    val buttonContinue: Button,
    val imageViewThumb: ShapeableImageView,
    val progressIndicator: CircularProgressIndicator,
    val textViewAddPhoto: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
