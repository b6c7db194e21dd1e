/*
 * Builds the NavDirections a NavController needs to leave the scanner for the result screen.
 */
package com.dralerex.wellemex.ui.ticket

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dralerex.wellemex.R

/**
 * Navigation from the ticket scanner (nav graph ticket_control_nav_graph).
 */
object TicketScannerFragmentDirections {

    /** To the result screen of the scanned ticket id. */
    fun toTicketControlResult(ticketId: String): NavDirections = ToTicketControlResult(ticketId)

    /**
     * Private, so it is only built through toTicketControlResult.
     */
    private data class ToTicketControlResult(val ticketId: String) : NavDirections {
        override val actionId: Int
            get() = R.id.toTicketControlResult

        // A new Bundle on each read, under the key that TicketControlFragmentArgs.fromBundle
        // reads.
        override val arguments: Bundle
            get() = Bundle().apply { putString("ticketId", ticketId) }
    }
}
