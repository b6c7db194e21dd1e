/*
 * SaveSuccess is a single object because it carries nothing; SaveFailure carries the
 * MessageUiState to show.
 */
package app.profile.address

import app.wellemex.common.MessageUiState

/**
 * Results of saving the address: SaveSuccess closes the screen, SaveFailure shows its message.
 */
sealed class SaveEvent {
    object SaveSuccess : SaveEvent()
    class SaveFailure(val error: MessageUiState) : SaveEvent()
}
