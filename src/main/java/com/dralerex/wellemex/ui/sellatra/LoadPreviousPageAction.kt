/*
 * Callback that asks the activity's view model for the page before the response's page in one
 * chat.
 */
package com.dralerex.wellemex.ui.sellatra

class LoadPreviousPageAction(
    private val activity: SellaTraActivity,
    private val chatId: String,
    private val response: MasaAllMessagesResponseModel
) : () -> Unit {
    override fun invoke() {
        // For a response on page 3, this requests page 2.
        activity.viewModel.fetchMessagePage(response.page - 1, chatId)
    }
}
