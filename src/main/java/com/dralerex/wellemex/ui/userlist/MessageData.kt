package com.dralerex.wellemex.ui.userlist

import app.model.ProfileEventRejectModel
import app.wellemex.common.MessageUiState

/**
 * One-off events of UserListViewModel, turned into dialogs by ViewEventHandler.
 */
sealed class MessageData {
    /** An error dialog; its primary action retries the failed request. */
    class ShowError(val error: MessageUiState) : MessageData()

    /** Opens the reason sheet for declining this user's join request. */
    class RejectUser(val model: ProfileEventRejectModel) : MessageData()

    /** The session is gone: ask the user to log in again. */
    object Login : MessageData()

    /** Nothing to show: the failed request's message is dropped. */
    object Dismiss : MessageData()
}
