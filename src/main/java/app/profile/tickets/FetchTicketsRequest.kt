/*
 * Navigates the fragment to a fixed masa-list deep link through the Navigation component. Any
 * failure, such as no matching destination, is logged under "tryCatch" instead of crashing.
 */
package app.profile.tickets

import android.util.Log
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavDeepLinkRequest
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment

internal class FetchTicketsRequest(private val fragment: ProfileTicketsFragment) : () -> Unit {
    override fun invoke() {
        runCatching {
            val deepLink = "masaapp:/api/v1/bff/masa/list?limit=10&sort=new&timezone=Europe/Istanbul"
            fragment.findNavController().navigate(NavDeepLinkRequest.Builder.fromUri(deepLink.toUri()).build())
        }.onFailure { Log.e("tryCatch", "", it) }
    }
}
