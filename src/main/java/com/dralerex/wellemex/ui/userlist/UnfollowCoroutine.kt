/*
 * Runs one unfollow request for a user and mirrors its progress and outcome onto the view model's
 * list items. The item is flagged as in progress before the view model's mutex is taken, so the
 * flag shows even while another holder of the lock is busy. The repository call then runs on the
 * IO dispatcher with the lock held. Success marks the user as no longer followed and may refresh
 * the total; failure clears the flag and emits an error or dismiss event.
 */
package com.dralerex.wellemex.ui.userlist

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.api.NetworkResult
import app.ui.userlist.PageType
import app.ui.userlist.performUnfollow

class UnfollowCoroutine(
    private val viewModel: UserListViewModel,
    private val user: MasaUserResponseModel
) {
    private object UnfollowStartedLambda : (UserListViewModel.UserListFormItem) -> Unit {
        override fun invoke(i: UserListViewModel.UserListFormItem) {
            i.inProgressUnfollow = true
        }
    }
    private object UnfollowSucceededLambda : (UserListViewModel.UserListFormItem) -> Unit {
        override fun invoke(i: UserListViewModel.UserListFormItem) {
            // Success clears the progress flag and the follow state together; failure below clears
            // only the progress flag, so the user still shows as followed.
            i.inProgressUnfollow = false
            i.isFollowingByCurrentUser = false
        }
    }
    private object UnfollowFailedLambda : (UserListViewModel.UserListFormItem) -> Unit {
        override fun invoke(i: UserListViewModel.UserListFormItem) {
            i.inProgressUnfollow = false
        }
    }

    suspend operator fun invoke() {
        viewModel.applyUserItem(user, UnfollowStartedLambda)
        viewModel.mutex.withLock {
            when (val result = withContext(Dispatchers.IO) { viewModel.repository.performUnfollow(user) }) {
                is NetworkResult.SuccessResult -> {
                    viewModel.applyUserItem(user, UnfollowSucceededLambda)

                    // The total is refreshed only on the current user's own followings page, using
                    // the following count from the second part of the response.
                    if (viewModel.profileUserId == viewModel.currentUserId) {
                        when (viewModel.pageType) {
                            PageType.FOLLOWINGS -> {
                                viewModel.totalCount = result.data.second.following
                            }
                            else -> {}
                        }
                    }
                    viewModel.updateItemsState()
                }
                is NetworkResult.ErrorResult -> {
                    viewModel.applyUserItem(user, UnfollowFailedLambda)
                    // A logged-out user gets a dismiss event instead of an error dialog.
                    if (viewModel.authentication.isLoggedIn()) {
                        val stringProvider = viewModel.stringProvider
                        val errorResponse = result.errorResponse
                        val primaryAction: Kind = UserListAction.UnfollowAction(user)
                        // A retry action is labelled with the default "try again" text
                        if (primaryAction == Kind.Retry) {
                            primaryAction.value = stringProvider.getStringResource(R.string.try_again)
                        }
                        // A null error body or a missing field falls back to the generic error
                        // strings.
                        val title = errorResponse?.title
                            ?: stringProvider.getStringResource(R.string.error_occurred)
                        val message = errorResponse?.detail
                            ?: stringProvider.getStringResource(R.string.error_dialog_content)
                        viewModel.eventChannel.update(
                            MessageData.ShowError(MessageUiState(title, message, primaryAction))
                        )
                    } else {
                        viewModel.eventChannel.update(MessageData.Dismiss)
                    }
                }
                else -> {}
            }
        }
    }
}
