/*
 * Keeps the earnings content steady while the app bar collapses. On each vertical offset change,
 * four sections shift down by the absolute offset. The header moves only by the amount the offset
 * exceeds a lazily read threshold.
 */
package app.earnings

import com.google.android.material.appbar.AppBarLayout
import com.dralerex.wellemex.ui.profile.earnings.EarningsActivity
import kotlin.math.abs

class AppBarOffsetListener(
    private val activity: EarningsActivity,
    private val threshold: Lazy<Int>,
): AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(p0: AppBarLayout, p1: Int) {
        val abs = abs(p1)
        activity.viewBinding.run {
            earningsLineLayout.translationY = abs.toFloat()
            earningsLayoutPager.translationY = abs.toFloat()
            earningsRvHeader.translationY = abs.toFloat()
            earningsActionLayout.translationY = abs.toFloat()

            // Example: with a threshold of 100, an offset of -150 moves the header by 50, and
            // offsets up to 100 leave it at 0.
            if (abs <= threshold.value)
                earningsLayoutHeader.translationY = 0f
            else
                earningsLayoutHeader.translationY = abs.toFloat() - threshold.value
        }
    }
}
