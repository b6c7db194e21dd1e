/*
 * Sealed, so a when over both subclasses needs no else branch; each event carries only the
 * MessageUiState its dialog shows.
 */
package app.updatephone.validate

import app.wellemex.common.MessageUiState

/**
 * Results of the code screen, each shown as a dialog: SuccessEvent (then the screen closes) or
 * ErrorEvent.
 */
sealed class ValidateEvent(val state: MessageUiState) {
    class SuccessEvent(state: MessageUiState) : ValidateEvent(state)
    class ErrorEvent(state: MessageUiState) : ValidateEvent(state)
}
