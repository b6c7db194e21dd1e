package app.profile.created

import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

/**
 * Every field has a default, so a bare instance means initial (full-screen, 1) progress with no
 * items.
 */
data class ProfileCreatedEventsUiState(
    override val progress: Int = 1,
    override val errorMessage: MessageUiState? = null,
    override val emptyMessage: MessageUiState? = null,
    val items: List<CreatedEventItemUiState>? = null
) : EventRecord
