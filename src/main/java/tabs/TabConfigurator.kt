/*
 * Sets each tab's text from a string resource chosen by the tab's position.
 */
package tabs

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab titles of a pager; kind 9 is the write-permission requests screen, whose tabs are pending,
 * approved and rejected requests in that order.
 */
class TabConfigurator(private val target: Any, private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The cast ignores kind, so target must be a MessageShareActivity, or this throws
        // ClassCastException.
        val activity = target as MessageShareActivity
        // Positions 0 to 2 map to the three request lists, and any later position gets an empty
        // title.
        tab.text = when (position) {
            0 -> activity.getString(R.string.pending_requests_tab)
            1 -> activity.getString(R.string.approved_requests_tab)
            2 -> activity.getString(R.string.rejected_requests_tab)
            else -> ""
        }
    }
}
