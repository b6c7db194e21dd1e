package app.home

import androidx.viewpager2.widget.ViewPager2
import app.wellemex.common.AnalyticsTracker
import bundles.BundleFactory
import com.dralerex.wellemex.ui.home.CarouselModel
import com.dralerex.wellemex.ui.home.HomeFragment
import home.widgets.AnnounceCarouselAdapter

class CarouselPageTracker(val fragment: HomeFragment, val adapter: AnnounceCarouselAdapter) : ViewPager2.e_2() {
    /**
     * Logs view_promotion with the selected page's title. The item at that position must be a
     * CarouselModel.
     */
    override fun c(position: Int) {
        val analytics: AnalyticsTracker = fragment.analytics
        val title = (adapter.getItem(position) as CarouselModel).title.toString()
        analytics.logEvent(
            BundleFactory.fromPairs(
                Pair("promotion_name", title)
            ),
            "view_promotion"
        )
    }
}
