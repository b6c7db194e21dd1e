/*
 * On a list item tap, logs the list-click analytics event and opens that item's detail screen by
 * its id. The position argument is unused.
 */
package app.masa.list

import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.dralerex.wellemex.ui.masa.list.MasaListItemModel
import util.immutable.MasaDetailNavigator

class MasaItemClickAction(val fragment: MasaListFragment) : (Int, MasaListItemModel) -> Unit {
    override fun invoke(position: Int, data: MasaListItemModel) {
        fragment.mMasaAnalytics.logEvent(null, "event_list_click_event")
        MasaDetailNavigator.navigateToDetail(fragment, data.id)
    }
}
