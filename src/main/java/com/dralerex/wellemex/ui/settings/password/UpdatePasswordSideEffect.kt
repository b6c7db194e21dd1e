/*
 * Both outcomes carry the same message type; only the subclass says whether the change worked.
 */
package com.dralerex.wellemex.ui.settings.password

import app.wellemex.common.MessageUiState

/**
 * One-off results of a password change, each shown as a dialog with its message.
 */
sealed class UpdatePasswordSideEffect(val message: MessageUiState) {
    class Success(data: MessageUiState) : UpdatePasswordSideEffect(data)
    class Error(data: MessageUiState) : UpdatePasswordSideEffect(data)
}
