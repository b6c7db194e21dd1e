/*
 * Removes a follower from the viewed profile and reflects the outcome in the view model's state.
 * The repository helper emits results into a flow whose emission runs on Dispatchers.IO, while
 * collection stays in the caller's coroutine. An EmptyResult marks progress, a success refreshes
 * the profile, and an error clears progress and pushes a message dialog event.
 */
package com.dralerex.wellemex.ui.profile.display

import app.api.NetworkResult
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.profile.ui.removeFollower
import kotlinx.coroutines.flow.FlowCollector
import com.dralerex.wellemex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

suspend fun ProfileDisplayViewModel.removeFollower(
    userIdToRemove: String,
) {
    // The lambda hands its FlowCollector receiver to the helper as this, so the helper can emit
    // more than one result into this flow.
    val removeFollower: suspend FlowCollector<NetworkResult<*>>.() -> Unit = { removeFollower(
        this, repo = repository,
        orderId = userIdToRemove
    ) }
    // flowOn moves only upstream emission to IO; the collect block still runs in the calling
    // context, where uiState and events are updated.
    val networkResultFlow = flow(removeFollower).flowOn(Dispatchers.IO)
    networkResultFlow.collect { networkResult ->
        when (networkResult) {
            is NetworkResult.EmptyResult -> {
                // Only this branch turns the progress flag on, so it depends on the helper
                // emitting an EmptyResult before the final result.
                uiState.update {
                    it.copy(inProgressFollowing = true)
                }
            }

            is NetworkResult.SuccessResult -> {
                refreshProfile()
            }

            is NetworkResult.ErrorResult -> {
                uiState.update {
                    it.copy(inProgressFollowing = false)
                }
                val errorResponse = networkResult.errorResponse
                // no retry kind is passed here, so this branch never runs
                val kind: Kind? = null
                if (kind == Kind.Retry) {
                    stringProvider.getStringResource(R.string.try_again)
                    throw NullPointerException()
                }
                val title = errorResponse?.title
                    ?: stringProvider.getStringResource(R.string.error_occurred)


                val message = errorResponse?.detail
                    ?: stringProvider.getStringResource(R.string.error_dialog_content)
                val messageDialog = MessageUiState(
                    title = title,
                    message = message,
                    null,
                )
                events.update(
                    ProfileDisplayEvent.NavigateTo(
                        destination = messageDialog
                    )
                )
                // return@collect ends handling of this value only; collection continues with any
                // later emission.
                return@collect
            }
            else -> {}
        }
    }
}
