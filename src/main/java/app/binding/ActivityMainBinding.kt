/*
 * Turns the main screen's layout into typed references for the bottom tabs, the create button and
 * the promotion banner's parts. inflate creates the tree and passes it to bind, which resolves all
 * five children before constructing the object, so a binding never exists with a missing view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralerex.wellemex.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Binding for activity_main: the nav host, the bottom tabs, the create button and the city promotion banner of MainActivity.
 */
class ActivityMainBinding(
    val rootView: ConstraintLayout,
    val bottomNavigationView: BottomNavigationView,
    val constraintLayoutPromotion: ConstraintLayout,
    val floatingActionButtonBriviDex: FloatingActionButton,
    val imageViewClosePromotion: ImageView,
    val textViewPromotionCity: TextView,
) : ViewBinding {
    /**
     * The root is also exposed as the public rootView property.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // The parent is used only for layout parameters; the view is attached afterwards, and
            // only when that is requested.
            val view = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Shorthand for inflating with no parent and no attaching.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ActivityMainBinding {
            // Each child with a field here is required; the nav host has no field, so bind does
            // not look for it.
            val bottomNavigationView = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.bottomNavigationView) ?: throw missing(view, R.id.bottomNavigationView)
            // The banner views are required like the rest, so a layout without the banner cannot
            // be bound.
            val constraintLayoutPromotion = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayoutPromotion) ?: throw missing(view, R.id.constraintLayoutPromotion)
            val floatingActionButtonBriviDex = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.floatingActionButtonBriviDex) ?: throw missing(view, R.id.floatingActionButtonBriviDex)
            val imageViewClosePromotion = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewClosePromotion) ?: throw missing(view, R.id.imageViewClosePromotion)
            val textViewPromotionCity = ViewBindings.findChildViewById<TextView>(view, R.id.textViewPromotionCity) ?: throw missing(view, R.id.textViewPromotionCity)
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return ActivityMainBinding(view as ConstraintLayout, bottomNavigationView, constraintLayoutPromotion, floatingActionButtonBriviDex, imageViewClosePromotion, textViewPromotionCity)
        }

        /**
         * The message carries the full resource name of the id that was not found.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
