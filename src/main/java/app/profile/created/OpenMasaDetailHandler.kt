package app.profile.created

import app.navigation.openMasaDetail
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsFragment

class OpenMasaDetailHandler(val fragment: ProfileCreatedEventsFragment) : (String) -> Unit {
    /**
     * The id is non-null by type and is passed through unchanged.
     */
    override fun invoke(p1: String) {
        val eventId = p1
        eventId.let {
            fragment.openMasaDetail(it)
        }
    }
}
