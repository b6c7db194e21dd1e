package com.dralerex.wellemex.ui.sellatra

class ReplyMessageHandler(
    private val activity: SellaTraActivity,
    private val userId: String
) : (String?) -> Unit {
    override fun invoke(replyText: String?) {
        // Null reply text is dropped, so nothing reaches the view model.
        replyText?.let {
            activity.viewModel.sendReply(userId, it, true)
        }
    }
}
