/*
 * The screen's event types; the only one carries a MessageUiState to display.
 */
package settings

import app.wellemex.common.MessageUiState

/**
 * One-shot events of the saved-cards screen; PaymentEventObserver shows each message in a dialog.
 */
sealed class PaymentSettingsUiEvent {
    class ShowError(val message: MessageUiState) : PaymentSettingsUiEvent()
}
