package app.ticketcancel

import app.wellemex.common.MessageUiState

/**
 * One-off events of the cancel-ticket sheet.
 */
sealed class ViewAction {
    /** The ticket was cancelled: show message, then hand ticketId back to the ticket screen. */
    class Success(val ticketId: String?, val message: MessageUiState) : ViewAction()

    /** The cancel request failed: show message. */
    class Error(val message: MessageUiState) : ViewAction()

    /** Open the refund conditions page. */
    object RefundPolicy : ViewAction()
}
