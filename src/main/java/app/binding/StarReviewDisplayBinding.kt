/*
 * Inflates view_star_review_display straight into a required parent and then treats that parent as
 * the binding's root. The five star ImageViews are then found by searching the parent's children.
 * Every instance built here has kind 1, so getRoot returns the parent uncast. A null parent, or
 * any missing star, ends inflate with a NullPointerException.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dralerex.wellemex.R
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding

class StarReviewDisplayBinding(
    val rootView: View,
    val imageViewStar1: ImageView,
    val imageViewStar2: ImageView,
    val imageViewStar3: ImageView,
    val imageViewStar4: ImageView,
    val imageViewStar5: ImageView,
    // Which of the layouts sharing this class the binding was created for
    val kind: Int
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup?): StarReviewDisplayBinding {
            // A parent is required because the layout is attached to it, and this check runs
            // before anything is inflated.
            if (parent == null) {
                throw NullPointerException("parent")
            }
            // The layout's views are attached straight to the parent
            layoutInflater.inflate(R.layout.view_star_review_display, parent)
            // Lookups return the first match among the parent's children. If inflate runs twice on
            // one parent, the stars from the first call are the ones found.
            val imageViewStar1Id: Int = R.id.imageViewStar1
            val imageViewStar1 =
                ViewBindings.findChildViewById<View>(parent, imageViewStar1Id) as ImageView? ?: run {
                    val missingId = parent.resources.getResourceName(imageViewStar1Id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val imageViewStar2Id: Int = R.id.imageViewStar2
            val imageViewStar2 =
                ViewBindings.findChildViewById<View>(parent, imageViewStar2Id) as ImageView? ?: run {
                    val missingId = parent.resources.getResourceName(imageViewStar2Id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val imageViewStar3Id: Int = R.id.imageViewStar3
            val imageViewStar3 =
                ViewBindings.findChildViewById<View>(parent, imageViewStar3Id) as ImageView? ?: run {
                    val missingId = parent.resources.getResourceName(imageViewStar3Id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val imageViewStar4Id: Int = R.id.imageViewStar4
            val imageViewStar4 =
                ViewBindings.findChildViewById<View>(parent, imageViewStar4Id) as ImageView? ?: run {
                    val missingId = parent.resources.getResourceName(imageViewStar4Id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            val imageViewStar5Id: Int = R.id.imageViewStar5
            val imageViewStar5 =
                ViewBindings.findChildViewById<View>(parent, imageViewStar5Id) as ImageView? ?: run {
                    val missingId = parent.resources.getResourceName(imageViewStar5Id)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            // The parent is passed as rootView, with kind 1.
            return StarReviewDisplayBinding(
                parent,
                imageViewStar1,
                imageViewStar2,
                imageViewStar3,
                imageViewStar4,
                imageViewStar5,
                1
            )
        }
    }

    override fun getRoot(): View {
        // Kind 1 takes the else branch. Only kind 0 would require the root to be a LinearLayout.
        return when (kind) {
            0 -> rootView as LinearLayout
            else -> rootView
        }
    }
}
