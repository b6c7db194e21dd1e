package app.profile.created

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

/**
 * Every field has a default, so a bare instance means initial progress with no items.
 */
data class ProfileCreatedEventsUiState(
    override val progress: ProgressState? = ProgressState.PROGRESS_INITIAL,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val items: List<CreatedEventItemUiState>? = null
) : EventRecord
