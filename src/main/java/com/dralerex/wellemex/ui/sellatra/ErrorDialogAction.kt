package com.dralerex.wellemex.ui.sellatra

class ErrorDialogAction(
    private val error: ErrorMessage,
    private val activity: SellaTraActivity,
    private val messageId: String
) : () -> Unit {
    override fun invoke() {
        // A dismissing error closes the screen; any other error reloads the chat details of this
        // masa.
        if (error.dismiss) {
            activity.finish()
        } else {
            activity.viewModel.fetchMessage(messageId)
        }
    }
}
