/*
 * Keeps the editing state for one event's comment. Rating and text changes arriving through
 * onSuccess are stored both in plain fields and in the state flow exposed as LiveData, and Save
 * launches the save request. One-shot events go through a SingleLiveEvent, and errors are sent
 * there as a RatingChanged that carries a message dialog.
 */
package com.dralerex.wellemex.ui.profile.participatedcomment

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dralerex.wellemex.R
import app.comment.ParticipatedEventCommentUiState
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.ui2.StateViewModel
import app.api.ErrorResponseModel
import app.api.ResourceStrings
import participated.data.PartipicatedEventsRepo
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ParticipatedEventCommentViewModel constructor(
    val repository: PartipicatedEventsRepo,
    private val stringProvider: ResourceStrings
) : StateViewModel() {

    /**
     * Must be assigned before it is read. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var event: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent
    var commentId: Int? = null
    var commentText: String? = null

    val state = MutableStateFlow(ParticipatedEventCommentUiState())


    val uiState: LiveData<ParticipatedEventCommentUiState> = state.asLiveData()

    val events = SingleLiveEvent<ParticipatedEventCommentEvent>()

    /**
     * The same instance as events, not a copy, so whatever events receives is seen through this
     * property.
     */
    val eventsView: SingleLiveEvent<ParticipatedEventCommentEvent> = events

    override fun onError(e: Exception) {
        // showError is a suspend function, so the non-suspending onError has to launch it.
        launch { showError(null) }
    }

    suspend fun showError(error: ErrorResponseModel?) {
        // Progress is cleared before the dialog event is sent, so the view stops showing loading
        // when the error appears.
        state.update { it.copy(inProgress = false) }

        // primaryAction is null, so unlike the list screen's error this dialog offers no retry
        // action.
        val dialog = MessageUiState(
            title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred),
            message = error?.detail
                ?: stringProvider.getStringResource(R.string.error_dialog_content),
            primaryAction = null
        )

        events.update(
            ParticipatedEventCommentEvent.RatingChanged(dialog)
        )
    }

    override fun onSuccess(event: Kind) {
        // Only CommentAction values are handled. Any other Kind falls through silently.
        when (event) {
            is CommentAction -> {
                when (event) {
                    is CommentAction.RatingChanged -> {
                        commentId = event.rating
                        state.update { it.copy(editedRating = event.rating) }
                    }

                    is CommentAction.CommentTextChanged -> {
                        // A null text stays null, and a CharSequence such as "Nice" becomes the
                        // String "Nice". Both the field and the state get the same value.
                        commentText = event.text?.toString()
                        state.update { it.copy(editedComment = event.text?.toString()) }
                    }

                    CommentAction.Save -> launch(requestSaveAction())
                }
            }
        }
    }

}
