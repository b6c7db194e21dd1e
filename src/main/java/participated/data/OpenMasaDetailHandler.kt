/*
 * Adapts MasaDetailNavigator to a (String) -> Unit callback, opening the detail for an event id
 * from the given fragment.
 */
package participated.data

import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment
import util.immutable.MasaDetailNavigator

class OpenMasaDetailHandler(
    private val fragment: ParticipatedEventsFragment
) : Function1<String, Unit> {
    override fun invoke(eventId: String) {
        MasaDetailNavigator.openMasaDetail(fragment, eventId)
    }
}
