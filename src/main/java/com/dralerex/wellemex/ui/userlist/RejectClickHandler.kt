/*
 * Sends a clicked user as RejectAction to the fragment's view model, which then asks the fragment
 * to open the reject dialog.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import app.ui.userlist.UserListFragment

class RejectClickHandler(private val fragment: UserListFragment) : (MasaUserResponseModel) -> Unit {
    override fun invoke(user: MasaUserResponseModel) {
        fragment.viewModel.onSuccess(UserListAction.RejectAction(user))
    }
}
