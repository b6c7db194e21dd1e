/*
 * Actions sent into UserListViewModel.onSuccess, each carrying the user or reject result it
 * concerns. They extend Kind, so they share one entry point with Kind.KindFirst and
 * Kind.KindSecond.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import app.wellemex.common.Kind
import app.model.ProfileEventRejectResult

sealed class UserListAction : Kind() {
    class RetryAction : UserListAction()
    class ApproveAction(val user: MasaUserResponseModel) : UserListAction()
    class RejectAction(val user: MasaUserResponseModel) : UserListAction()
    class RejectResultAction(val rejectResult: ProfileEventRejectResult) : UserListAction()
    class FollowAction(val user: MasaUserResponseModel) : UserListAction()
    class UnfollowAction(val user: MasaUserResponseModel) : UserListAction()
}
