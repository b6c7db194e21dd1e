/*
 * Stores the fourth onboarding page's views exactly as passed to the constructor. It has the same
 * fields as OnboardingItem1Binding except textView32.
 */
package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/**
 * Views of layout onboarding_4_item_layout; OnboardingAdapter looks them up and builds this binding.
 */
class OnboardingItem4Binding(
    val rootView: ConstraintLayout,
    val guideline: Guideline,
    val guideline4: Guideline,
    val imageView7: ImageView,
    val imageView8: ImageView,
    val textView30: TextView,
) : ViewBinding {
    /**
     * Same object as the rootView field.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
