/*
 * Builds the save action as a suspend lambda over the view model. It marks progress, sends the
 * stored rating and text to the repository, then updates state and emits EventLoaded on success or
 * shows the error.
 */
package com.dralerex.wellemex.ui.profile.participatedcomment

import app.api.NetworkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Saves the rating and comment of the current event and publishes the updated event. */
internal fun ParticipatedEventCommentViewModel.requestSaveAction(): suspend () -> Unit = {
    state.update { it.copy(inProgress = true) }
    val currentEvent = event
    val rating = commentId ?: 0
    val comment = commentText ?: ""
    when (val commentResponse = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; a null rating goes out as 0 and null text as an empty string.
        repository.editComment(currentEvent, comment, rating)
    }) {
        is NetworkResult.ErrorResult -> showError(commentResponse.errorResponse)
        is NetworkResult.SuccessResult -> {
            state.update { it.copy(event = commentResponse.data, inProgress = false) }
            // The returned event replaces the old one in state and is also announced once through
            // events.
            events.update(ParticipatedEventCommentEvent.EventLoaded(commentResponse.data))
        }
        NetworkResult.EmptyResult -> Unit
        NetworkResult.Loading -> Unit
    }
}
