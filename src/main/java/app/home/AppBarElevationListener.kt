/*
 * Fades the home header and controls pull-to-refresh and the indicator's elevation as the app bar
 * collapses, all from the absolute vertical offset that AppBarLayout reports. Refresh is allowed
 * only when the bar is fully expanded, and the elevation appears once the offset reaches the
 * title's height plus its bottom margin.
 */
package app.home

import android.view.ViewGroup
import app.binding.FragmentHomeBinding
import com.google.android.material.appbar.AppBarLayout

class AppBarElevationListener(val binding: FragmentHomeBinding, val elevation: Float) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val abs = Math.abs(verticalOffset)
        val collapseTitle = binding.collapseTitle
        val headerHeight = collapseTitle.getHeight()

        // Alpha and Refresh Flag
        val alpha = headerHeight - abs
        val swipeRefresh = binding.swipeRefresh
        val header = binding.header
        if (abs == 0) {
            swipeRefresh.isEnabled = true
            header.setAlpha(0.5f)
        } else if (alpha > 0) {
            // Alpha falls linearly from 0.5 to 0 over the title's height: a height of 200 and an
            // offset of 50 give 150 * 0.5 / 200 = 0.375. A zero height never divides here, because
            // alpha is then not positive.
            header.setAlpha((alpha * 0.5f) / headerHeight)
        } else {
            header.setAlpha(0.0f)
        }

        // Swipe Refresh Flag
        if (abs != 0) {
            swipeRefresh.isEnabled = false
        }

        // Elevation
        val sum = collapseTitle.getHeight() +
                ((collapseTitle.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        val indicatorView = binding.indicatorView
        if (abs >= sum) {
            indicatorView.setElevation(elevation)
        } else {
            indicatorView.setElevation(0.0f)
        }
    }
}
