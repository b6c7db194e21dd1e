/*
 * Handles a ticket row click by opening TicketDetailActivity through the fragment's result
 * launcher. The ticket's correlationId goes as the ticket id extra, and the launcher's callback
 * receives the activity's result when it finishes.
 */
package app.profile.tickets

import android.content.Intent
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketItemUiState
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsFragment

internal class TicketClickNavigator(private val fragment: ProfileTicketsFragment) :
    (ProfileTicketItemUiState) -> Unit {
    override fun invoke(ticketItemUiState: ProfileTicketItemUiState) {
        // requireContext throws if the fragment is not attached, so this must run only while it is
        // attached.
        fragment.resultLauncher.launch(
            Intent(
                fragment.requireContext(),
                TicketDetailActivity::class.java
            ).apply {
                putExtra("EXTRAS_PROFILE_TICKET_ID", ticketItemUiState.ticket.correlationId)
            }
        )
    }
}
