/*
 * Click callback that wraps the given user in FollowAction and hands it to the fragment's view
 * model, which then runs followUser.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import app.ui.userlist.UserListFragment

class FollowClickHandler(private val fragment: UserListFragment) : (MasaUserResponseModel) -> Unit {
    override fun invoke(item: MasaUserResponseModel) {
        fragment.viewModel.onSuccess(UserListAction.FollowAction(item))
    }
}
