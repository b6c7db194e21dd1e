/*
 * Receives the reject dialog's result and forwards it as RejectResultAction to the fragment's view
 * model, which passes it to rejectComplete.
 */
package com.dralerex.wellemex.ui.userlist

import app.model.ProfileEventRejectResult
import app.ui.userlist.UserListFragment

class RejectResultHandler(private val fragment: UserListFragment) : (ProfileEventRejectResult) -> Unit {
    override fun invoke(rejectResult: ProfileEventRejectResult) {
        fragment.viewModel.onSuccess(UserListAction.RejectResultAction(rejectResult))
    }
}
