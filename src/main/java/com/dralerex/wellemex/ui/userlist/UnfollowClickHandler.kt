/*
 * Sends a clicked user as UnfollowAction to the fragment's view model, which runs
 * UnfollowCoroutine for that user.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import app.ui.userlist.UserListFragment

class UnfollowClickHandler(private val fragment: UserListFragment) : (MasaUserResponseModel) -> Unit {
    override fun invoke(item: MasaUserResponseModel) {
        fragment.viewModel.onSuccess(UserListAction.UnfollowAction(item))
    }
}
