/*
 * Ties the full-screen photo layout to typed fields. inflate builds the view tree and hands it to
 * bind, which finds each required child by id and fails at once if one is missing. Callers then
 * reach the pager, the dots, the title texts and the toolbar through the returned object.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.wellemex.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Binding for activity_images: the photos of a masa, full screen.
 */
class ActivityImagesBinding(
    private val rootView: ConstraintLayout,
    @JvmField val dotsIndicator: DotsIndicator,
    @JvmField val textViewCategoryTheme: TextView,
    @JvmField val textViewTitle: TextView,
    @JvmField val toolBar: Toolbar,
    @JvmField val viewPager: ViewPager2,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityImagesBinding {
            // Always inflated detached and attached by hand below, so bind always receives the
            // inflated root and not the parent.
            val view = inflater.inflate(R.layout.activity_images, parent, false)
            if (attachToParent) {
                // With attachToParent true and a null parent, the view is simply left unattached.
                parent?.addView(view)
            }
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityImagesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ActivityImagesBinding {
            // Children are looked up in declaration order, so the first missing one is the one
            // reported.
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dotsIndicator) ?: throw missing(view, R.id.dotsIndicator)
            val textViewCategoryTheme = ViewBindings.findChildViewById<TextView>(view, R.id.textViewCategoryTheme) ?: throw missing(view, R.id.textViewCategoryTheme)
            val textViewTitle = ViewBindings.findChildViewById<TextView>(view, R.id.textViewTitle) ?: throw missing(view, R.id.textViewTitle)
            val toolBar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolBar) ?: throw missing(view, R.id.toolBar)
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager) ?: throw missing(view, R.id.viewPager)
            // The root must be a ConstraintLayout; any other root type throws ClassCastException.
            return ActivityImagesBinding(view as ConstraintLayout, dotsIndicator, textViewCategoryTheme, textViewTitle, toolBar, viewPager)
        }

        /**
         * Builds the exception rather than throwing it, and gives the full resource name of the
         * missing id.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
