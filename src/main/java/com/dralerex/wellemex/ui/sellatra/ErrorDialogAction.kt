package com.dralerex.wellemex.ui.sellatra

class ErrorDialogAction(
    private val error: ErrorMessage,
    private val activity: SellaTraActivity,
    private val messageId: String
) : () -> Unit {
    override fun invoke() {
        // A dismissing error closes the screen; any other error retries this message by its id.
        if (error.dismiss) {
            activity.finish()
        } else {
            activity.viewModel.retryMessage(messageId)
        }
    }
}
