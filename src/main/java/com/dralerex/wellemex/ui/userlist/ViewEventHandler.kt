/*
 * Turns one-shot MessageData events from the view model into UI: an error dialog, the reject
 * dialog, or the login dialog, while Dismiss does nothing. The reject dialog gets a
 * RejectResultHandler, so its result goes back to the view model as RejectResultAction.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import app.deeplink.showDialog
import app.model.RejectUserFragment
import app.ui.userlist.UserListFragment

class ViewEventHandler(private val fragment: UserListFragment) : (MessageData) -> Unit {
    override fun invoke(messageData: MessageData) {
        when (messageData) {
            is MessageData.ShowError -> fragment.showDialog(fragment.viewModel, messageData.error)
            is MessageData.RejectUser -> RejectUserFragment.newInstance(
                messageData.model,
                RejectResultHandler(fragment)
            ).show(fragment.childFragmentManager, "ProfileEventRejectUserDialogFragment")
            is MessageData.Login -> {
                // The stored session is cleared before the login dialog is shown.
                fragment.viewModel.authentication.clear()
                LoginDialogFragment().show(fragment.requireActivity().supportFragmentManager, null)
            }
            is MessageData.Dismiss -> Unit
        }
    }
}
