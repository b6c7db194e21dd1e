package com.dralerex.wellemex.ui.sellatra

class ReplyMessageHandler(
    private val activity: SellaTraActivity,
    private val userId: String
) : (String?) -> Unit {
    override fun invoke(replyText: String?) {
        // A null message id is dropped, so nothing reaches the view model. The message is pinned,
        // so this removes the pin.
        replyText?.let {
            activity.viewModel.setPinned(userId, it, true)
        }
    }
}
