/*
 * Immutable state for the tickets screen. items is null until set, page starts at 1, and the
 * progress and message fields satisfy EventRecord.
 */
package app.profile.tickets

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketItemUiState

data class ProfileTicketsUiState(
    val items: List<ProfileTicketItemUiState>? = null,
    val page: Int = 1,
    override val progress: Int = 0,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null
) : EventRecord {
    /**
     * page is left out, so two states that differ only in page print the same.
     */
    override fun toString(): String = "ProfileTicketsUiState(items=$items, progress=$progress, errorMessage=$errorMessage, emptyMessage=$emptyMessage)"
}
