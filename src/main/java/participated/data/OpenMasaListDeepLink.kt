/*
 * Navigates the fragment's NavController to the event list through a fixed deep-link URI; the
 * observer uses it as the explore action on the state view.
 */
package participated.data

import android.util.Log
import androidx.core.net.toUri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import com.dralerex.wellemex.ui.profile.participated.ParticipatedEventsFragment

class OpenMasaListDeepLink(
    private val fragment: ParticipatedEventsFragment
) : Function0<Unit> {
    override fun invoke() {
        with(fragment) {
            // A navigation failure is logged and swallowed instead of crashing the screen.
            runCatching {
                findNavController().navigate(
                    NavDeepLinkRequest.Builder.fromUri(
                        "masaapp:/api/v1/bff/masa/list?limit=10&sort=new&timezone=Europe/Istanbul".toUri()
                    ).build()
                )
            }.onFailure { Log.e("tryCatch", "", it) }
        }
    }
}
