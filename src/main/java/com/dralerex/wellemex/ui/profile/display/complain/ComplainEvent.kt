/*
 * Both events carry a MessageUiState; only the event type tells the form whether to close or stay
 * open.
 */
package com.dralerex.wellemex.ui.profile.display.complain

import app.wellemex.common.MessageUiState

/**
 * One-off results of a complaint submit: Finish carries the confirmation and closes the form,
 * ShowError keeps the form open under the error dialog.
 */
sealed class ComplainEvent {
    class Finish(val message: MessageUiState) : ComplainEvent()

    class ShowError(val message: MessageUiState) : ComplainEvent()
}
