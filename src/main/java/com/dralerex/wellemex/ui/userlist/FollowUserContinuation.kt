/*
 * Follows one listed user under the shared mutex and reports the outcome. The in-progress flag is
 * set first, then repository.follow runs on the IO dispatcher. A success marks the user as
 * followed and refreshes the item state. An error clears the flag and, depending on
 * authentication.isLoggedIn(), shows either an error dialog or a login request.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.api.NetworkResult

suspend fun UserListViewModel.followUser(userModel: MasaUserResponseModel) {
    // The flag is set outside the lock, so the item shows as busy while the call waits on the
    // mutex.
    applyUserItem(userModel) { inProgressFollow = true }
    mutex.withLock {
            when (val result = withContext(Dispatchers.IO) { repository.follow(userModel) }) {
                is NetworkResult.SuccessResult -> {
                    applyUserItem(userModel) {
                        inProgressFollow = false
                        isFollowingByCurrentUser = true
                    }
                    // Unlike approval, a success here leaves pageState unchanged and only
                    // refreshes the item state.
                    updateItemsState()
                }
                is NetworkResult.ErrorResult -> {
                    applyUserItem(userModel) { inProgressFollow = false }
                    val dataStringProvider = stringProvider
                    // A failure while logged out does not show the error dialog; MessageData.Login
                    // is sent instead.
                    if (authentication.isLoggedIn()) {
                        val dataError = result.errorResponse
                        val dataCallback: Kind = UserListAction.FollowAction(userModel)
                        val uiModel = MessageUiState(
                            title = dataError?.title ?: dataStringProvider.getStringResource(R.string.error_occurred),
                            message = dataError?.detail ?: dataStringProvider.getStringResource(R.string.error_dialog_content),
                            primaryAction = dataCallback.apply {
                                // The retry label is set only when the action equals Kind.Retry.
                                if (this == Kind.Retry) {
                                    value = dataStringProvider.getStringResource(R.string.try_again)
                                }
                            }
                        )
                        eventChannel.update(MessageData.ShowError(uiModel))
                    } else {
                        eventChannel.update(MessageData.Login)
                    }
                }
                is NetworkResult.EmptyResult -> {}
                else -> {}
            }
    }
}
