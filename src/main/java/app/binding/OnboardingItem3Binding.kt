/*
 * Carries just the root ConstraintLayout of the third page; getRoot hands back that same object
 * and nothing else.
 */
package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Root of layout onboarding_3_item_layout; OnboardingAdapter checks its views and builds this binding.
 */
class OnboardingItem3Binding(
    val rootView: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
