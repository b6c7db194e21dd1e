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

/**
 * Sets approving before taking the lock, so the row shows progress even while another approve or
 * follow holds scope. The lock then serializes the request and every state write that follows.
 */
suspend fun UserListViewModel.approveUser(userModel: MasaUserResponseModel) {
    UserListViewModel.applyUserItem(this, userModel) { approving = true }
    scope.withLock {
                // The request runs on Dispatchers.IO. A null currentFilter is sent as an empty
                // string.
                when (val result = withContext(Dispatchers.IO) { approveUserSuspend(repository, userModel.realId, currentFilter.orEmpty()) }) {
                    is NetworkResult.SuccessResult -> {
                        // A success without data sets pageState to null instead of keeping the
                        // previous counts.
                        pageState = result.data?.let {
                            PageState(
                                currentMasaId = currentFilter,
                                numberOfPending = it.pendingAttendeeCount,
                                maxNumberOfAttendees = it.quota,
                                numberOfAttendees = it.approvedAttendeeCount
                            )
                        }
                        UserListViewModel.applyUserItem(this, userModel) {
                            approving = false
                            approved = true
                        }
                    }
                    is NetworkResult.ErrorResult -> {
                        // approving is cleared on failure as well, so the row never stays busy.
                        UserListViewModel.applyUserItem(this, userModel) { approving = false }
                        val dataStringProvider = stringProvider
                        val dataError = result.errorResponse
                        val dataCallback: Kind = UserListAction.ApproveAction(userModel)
                        val uiModel = MessageUiState(
                            dialogTitle = dataError?.title ?: dataStringProvider.getStringResource(R.string.error_occurred),
                            dialogContent = dataError?.detail ?: dataStringProvider.getStringResource(R.string.error_dialog_content),
                            callbackMessage = dataCallback.apply {
                                // apply changes dataCallback itself. Only a Retry kind gets the
                                // try-again label.
                                if (this == Kind.Retry) {
                                    callbackLabel = dataStringProvider.getStringResource(R.string.try_again)
                                }
                            }
                        )
                        eventChannel.update(MessageData.Show(uiModel))
                    }
                    is NetworkResult.EmptyResult -> {}
                }
    }
}
