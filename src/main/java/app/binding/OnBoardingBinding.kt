/*
 * Wraps activity_onboarding's root and four children in typed fields. inflate inflates the layout,
 * adds it to the parent only when asked, and passes it to bind. bind resolves each child by id in
 * declaration order and throws for the first one absent, then casts the root to ConstraintLayout.
 * rootView is a public val, so the root is reachable both as a field and through getRoot.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.dralerex.wellemex.R
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * Binding for activity_onboarding: the page pager, its dots and the exit and continue buttons.
 */
class OnBoardingBinding(
    val rootView: ConstraintLayout,
    val buttonContinue: MaterialButton,
    val buttonExit: MaterialButton,
    val dotsIndicator: DotsIndicator,
    val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnBoardingBinding {
            val view = inflater.inflate(R.layout.activity_onboarding, parent, false)
            // A null parent with attachToParent true is skipped by ?. without any error.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnBoardingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): OnBoardingBinding {
            val buttonContinue = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonContinue) ?: throw missing(view, R.id.buttonContinue)
            val buttonExit = ViewBindings.findChildViewById<MaterialButton>(view, R.id.buttonExit) ?: throw missing(view, R.id.buttonExit)
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dotsIndicator) ?: throw missing(view, R.id.dotsIndicator)
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager) ?: throw missing(view, R.id.viewPager)
            // The root cast runs last, so a wrong root type shows up as ClassCastException only
            // when all four children exist.
            return OnBoardingBinding(view as ConstraintLayout, buttonContinue, buttonExit, dotsIndicator, viewPager)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
