/*
 * Lists the one-shot commands the view model sends to the screen: open verification, show an error
 * dialog, or hide content.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import app.wellemex.common.MessageUiState

sealed class UpdatePhoneEmailAction {

    internal class OpenVerification(
        val type: UpdatePhoneEmailType?,
        val value: String,
        val timeout: Int
    ) : UpdatePhoneEmailAction()

    internal class ShowErrorDialog(val dialog: MessageUiState?) : UpdatePhoneEmailAction()

    internal object HideContent : UpdatePhoneEmailAction()
}
