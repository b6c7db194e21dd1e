/*
 * Holds the participated-events screen state in EventRecord form: progress, error and empty
 * messages, and the rows, which are null by default.
 */
package participated.data

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class PartipicatedEventUiState(
    // Defaults to full-screen loading (1).
    override val progress: Int = 1,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val items: List<ParticipatedEventItemUiState>? = null
) : EventRecord
