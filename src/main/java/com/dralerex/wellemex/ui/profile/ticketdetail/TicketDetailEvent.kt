/*
 * Pairs the detail screen's single cancel action with the Loaded event that hands the fetched
 * cancel data to the dialog.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import app.ticketcancel.TicketCancelModel
import app.wellemex.common.Kind

/**
 * Actions of the ticket detail screen besides the shared [Kind] ones.
 */
sealed class TicketDetailAction : Kind() {
    /** The cancel button: opens the cancel dialog of the ticket shown. */
    object CancelTicket : TicketDetailAction()
}

/**
 * One-off events of the ticket detail screen.
 */
sealed class TicketDetailEvent {
    /** The cancel data of the ticket is ready: the cancel dialog opens with it. */
    class Loaded(val ticketCancelModel: TicketCancelModel) : TicketDetailEvent()

    companion object {
        /** The cancel action, as the click hubs hand it to the view model. */
        @JvmField
        val TicketDetailAction: Kind = com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailAction.CancelTicket
    }
}
