/*
 * Reacts to ticket detail events by opening a cancel dialog. Only a Loaded event does anything:
 * its cancel model goes into the dialog's arguments, and a result handler bound to the hosting
 * activity is attached before the dialog is shown.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import android.os.Bundle
import app.ticketcancel.CancelTicketFragment
import app.ticketdetail.ui.TicketResultHandler

class TicketCancelHandler(private val activity: TicketDetailActivity) : (TicketDetailEvent) -> Unit {
    override fun invoke(event: TicketDetailEvent) {
        event.run {
            // All other event types are ignored, and no dialog is opened for them.
            when (this) {
                is TicketDetailEvent.Loaded -> handleTicketResultResponse()
                else -> return
            }
        }
    }

    private fun TicketDetailEvent.Loaded.handleTicketResultResponse() {
        val resultHandler = TicketResultHandler(activity)
        val dialog = CancelTicketFragment()
        dialog.arguments = Bundle().apply {
            putParcelable("EXTRAS_TICKET_CANCEL_MODEL", ticketCancelModel)
        }
        dialog.resultHandler = resultHandler
        dialog.show(activity.supportFragmentManager, "TicketCancelDialog")
    }
}
