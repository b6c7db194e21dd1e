package participated.data

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState
import app.wellemex.common.ProgressState

data class PartipicatedEventUiState(
    // Defaults to the first progress state.
    override val progress: ProgressState? = ProgressState.values().first(),
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val items: List<ParticipatedEventItemUiState>? = null
) : EventRecord
