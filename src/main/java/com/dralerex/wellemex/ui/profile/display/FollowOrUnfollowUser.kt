/*
 * Follows or unfollows the displayed profile's user on behalf of the signed-in viewer. It reads
 * profile to choose the call, sets inProgressFollowing on uiState, and runs the repository helper
 * on Dispatchers.IO. On success it calls refreshProfile. On error it clears the flag and pushes a
 * message dialog event built from the error response or fallback strings.
 */
package com.dralerex.wellemex.ui.profile.display

import app.api.NetworkResult
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.profile.ui.followUserCoroutine
import app.profile.ui.unfollowUser
import com.dralerex.wellemex.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun ProfileDisplayViewModel.followOrUnfollowUser() {
    val userId = profile?.user?.id
    // Login is checked before userId, so a signed-out viewer gets Dismissed even when profile is
    // still null.
    if (authentication.isLoggedIn().not()) {
        events.update(
            ProfileDisplayEvent.Dismissed
        )
        return
    }
    // A null or blank id returns before the progress flag is set, so no progress state is left on.
    if (userId.isNullOrBlank()) return
    uiState.update {
        it.copy(inProgressFollowing = true)
    }
    val isFollowKind = profile?.isFollowing
    // follow user
    val networkResult = if (isFollowKind == -1 || isFollowKind == 0) {
        val following: suspend CoroutineScope.() -> NetworkResult<*> = { followUserCoroutine(
            repository = repository,
            userId = userId
        ) }
        withContext(
            Dispatchers.IO,
            following
        )
    } else {
        // unfollow user
        val info: suspend CoroutineScope.() -> NetworkResult<*> = { unfollowUser(
            repo = repository,
            orderId = userId
        ) }
        withContext(
            Dispatchers.IO,
            info
        )
    }
    when (networkResult) {
        is NetworkResult.SuccessResult -> {
            // inProgressFollowing is not reset in this branch.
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
            // Title and message fall back independently, e.g. a response with a title but null
            // detail shows that title with the generic dialog text.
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
            return
        }

        else -> {}
    }
}
