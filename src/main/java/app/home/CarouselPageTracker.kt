/*
 * On each page selection, logs a view_promotion analytics event with the selected item's title as
 * promotion_name. The adapter item at that position must be a CarouselModel, or the cast throws.
 */
package app.home

import androidx.viewpager2.widget.ViewPager2
import app.wellemex.common.AnalyticsTracker
import androidx.core.os.bundleOf
import com.dralerex.wellemex.ui.home.CarouselModel
import com.dralerex.wellemex.ui.home.HomeFragment
import home.widgets.AnnounceCarouselAdapter

class CarouselPageTracker(val fragment: HomeFragment, val adapter: AnnounceCarouselAdapter) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val analytics: AnalyticsTracker = fragment.mMasaAnalytics
        val title = (adapter.getItem(position) as CarouselModel).title.toString()
        analytics.logEvent(
            bundleOf(
                Pair("promotion_name", title)
            ),
            "view_promotion"
        )
    }
}
