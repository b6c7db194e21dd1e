/*
 * Approves one listed user and shows the outcome. The item is marked in progress first, then the
 * repository approval runs on the IO dispatcher while the shared mutex is held. A success rebuilds
 * pageState from the returned counts and marks the item approved. An error clears the progress
 * flag and sends an error message through eventChannel.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import app.ui.userlist.PageState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.api.NetworkResult

suspend fun UserListViewModel.approveUser(userModel: MasaUserResponseModel) {
    // The flag is set before the lock is taken, so the item shows as busy even while it waits for
    // another holder of the mutex, such as followUser.
    applyUserItem(userModel) { inProgressApprove = true }
    mutex.withLock {
                // The null ids are turned into empty strings by orEmpty, so the call is made even
                // when either id is null.
                when (val result = withContext(Dispatchers.IO) { repository.approve(userModel.realId.orEmpty(), currentFilter.orEmpty()) }) {
                    is NetworkResult.SuccessResult -> {
                        // When the success carries no data, pageState becomes null instead of
                        // keeping its previous counts.
                        pageState = result.data?.let {
                            PageState(
                                eventId = currentFilter,
                                pendings = it.pendingAttendeeCount,
                                quota = it.quota,
                                approved = it.approvedAttendeeCount
                            )
                        }
                        applyUserItem(userModel) {
                            inProgressApprove = false
                            isApproved = true
                        }
                    }
                    is NetworkResult.ErrorResult -> {
                        applyUserItem(userModel) { inProgressApprove = false }
                        val dataStringProvider = stringProvider
                        val dataError = result.errorResponse
                        val dataCallback: Kind = UserListAction.ApproveAction(userModel)
                        // The title and message come from the error response when it has them, and
                        // otherwise from the generic string resources.
                        val uiModel = MessageUiState(
                            title = dataError?.title ?: dataStringProvider.getStringResource(R.string.error_occurred),
                            message = dataError?.detail ?: dataStringProvider.getStringResource(R.string.error_dialog_content),
                            primaryAction = dataCallback.apply {
                                // The label is set to the try-again text only when the action
                                // equals Kind.Retry; any other action is sent unchanged.
                                if (this == Kind.Retry) {
                                    value = dataStringProvider.getStringResource(R.string.try_again)
                                }
                            }
                        )
                        eventChannel.update(MessageData.ShowError(uiModel))
                    }
                    is NetworkResult.EmptyResult -> {}
                    else -> {}
                }
    }
}
