/*
 * Stores the ratings screen's views exactly as the caller passes them. These are the title, date,
 * location with its icon, overall rating, the ratings-and-comments heading, the comment list with
 * its empty text, a Lottie load animation, and the close button in its frame.
 */
package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBinding

/**
 * Views of layout activity_ratings; RatingsActivity.kt looks them up and builds this binding.
 */
class RatingsBinding(
    val rootView: FrameLayout,
    val buttonClose: MaterialButton,
    val coordinatorLayout: CoordinatorLayout,
    val frameLayoutCloseRoot: FrameLayout,
    val frameLayoutRoot: FrameLayout,
    val imageView: ImageView,
    val imageViewLocation: ImageView,
    val lottieLoadAnimationView: LottieAnimationView,
    val recyclerView: RecyclerView,
    val textViewDate: TextView,
    val textViewLocation: TextView,
    val textViewNoComment: TextView,
    val textViewRating: TextView,
    val textViewRatingsAndComments: TextView,
    val textViewTitle: TextView,
) : ViewBinding {
    /**
     * Returns rootView typed as FrameLayout; frameLayoutRoot is a separate argument.
     */
    override fun getRoot(): FrameLayout = rootView
}
