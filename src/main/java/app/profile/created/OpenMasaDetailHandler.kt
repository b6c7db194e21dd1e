/*
 * Opens the detail screen for the given event id through MasaDetailNavigator, using the held
 * fragment.
 */
package app.profile.created

import util.immutable.MasaDetailNavigator
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment

class OpenMasaDetailHandler(val fragment: ProfileCreatedEventsFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        val eventId = p1
        eventId.let {
            MasaDetailNavigator.openMasaDetail(fragment, it)
        }
    }
}
