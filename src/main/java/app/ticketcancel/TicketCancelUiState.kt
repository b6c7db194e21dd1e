/*
 * Screen state for ticket cancellation; every field has a default, so TicketCancelUiState() is the
 * empty starting state.
 */
package app.ticketcancel

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class TicketCancelUiState(
    val ticketCancelModel: TicketCancelModel? = null,
    val cancelReasons: List<String>? = null,
    val reasonError: String? = null,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
) : EventRecord
