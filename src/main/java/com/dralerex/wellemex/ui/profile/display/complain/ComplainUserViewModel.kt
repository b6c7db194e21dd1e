/*
 * Holds the complaint form state and sends the complaint for the user whose id the fragment set.
 * onSuccess records typed text and starts requestSave on Submit. requestSave validates the text,
 * marks the form in progress and runs the network call on the IO dispatcher, then ends in a field
 * error, an error event or a Finish event. Form state goes out through uiState, which is exposed
 * as liveState, and one-off results go out through events.
 */
package com.dralerex.wellemex.ui.profile.display.complain

import androidx.lifecycle.asLiveData
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.display.MasaPagingSource
import app.profile.ui.complainUserCoroutine
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.api.ErrorResponseModel
import app.api.NetworkResult
import app.api.ResourceStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.ui.callback.ComplainUserUiState

class ComplainUserViewModel(
    private val profileRepository: MasaPagingSource,
    private val stringProvider: ResourceStrings
) : StateViewModel() {
    val uiState: MutableStateFlow<ComplainUserUiState> = MutableStateFlow(ComplainUserUiState())
    val liveState = uiState.asLiveData()
    var userId: String? = null
    private val events = SingleLiveEvent<ComplainEvent>()
    val eventFlow: SingleLiveEvent<ComplainEvent> = events

    var complaintText: String? = null

    override fun onSuccess(state: Kind) {
        // Any Kind that is not a CheckBoxChangeListener is ignored.
        val ctrl = state as? CheckBoxChangeListener ?: return
        when (ctrl) {
            is CheckBoxChangeListener.TextChanged -> complaintText = ctrl.text?.toString()
            CheckBoxChangeListener.Submit -> {
                launch { requestSave() }
            }
        }
    }

    override fun onError(e: Exception) {
        // A failure reported here shows the generic error texts, because no server error is passed
        // on.
        launch {
            showSubmitError(null)
        }
    }

    private suspend fun showSubmitError(error: ErrorResponseModel?) {
        // inProgress is cleared first, so the form leaves the in-progress state before the error
        // event is posted.
        uiState.update { old ->
            old.copy(inProgress = false)
        }
        // No retry action is passed here, so this branch never runs.
        val retryAction: Kind? = null
        if (retryAction == Kind.Retry) {
            stringProvider.getStringResource(R.string.try_again)
            throw NullPointerException()
        }
        // Each field falls back on its own, so a server error with a title but no detail shows
        // that title together with the generic error_dialog_content text.
        val message = MessageUiState(
            title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred),
            message = error?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
            null,
        )
        events.update(ComplainEvent.ShowError(message))
    }


    private suspend fun requestSave() {
        // Text made only of whitespace, such as "   ", counts as blank, so no request is made and
        // only reasonError is set.
        if (complaintText.isNullOrBlank()) {
            uiState.update { old ->
                old.copy(
                    inProgress = false,
                    reasonError = stringProvider.getStringResource(R.string.field_can_not_be_empty)
                )
            }
            return
        }
        // reasonError is cleared here, so a message left from an earlier empty submit is not shown
        // while the request runs.
        uiState.update { old ->
            old.copy(inProgress = true, reasonError = null)
        }

        val message = complaintText.orEmpty()
        val targetUserId = userId.orEmpty()
        val responseData = withContext(Dispatchers.IO) {
            complainUserCoroutine(profileRepository, message, targetUserId)
        }
        when (responseData) {
            // EmptyResult carries no server error, so the generic title and text are used.
            NetworkResult.EmptyResult -> showSubmitError(null)
            is NetworkResult.ErrorResult -> {
                uiState.update { old ->
                    old.copy(inProgress = false)
                }
                showSubmitError(responseData.errorResponse)

            }

            is NetworkResult.SuccessResult<*> -> {
                uiState.update { old ->
                    old.copy(inProgress = false)
                }
                val message = MessageUiState(
                    title = stringProvider.getStringResource(R.string.we_have_got_your_message),
                    message = stringProvider.getStringResource(R.string.complain_information),
                )
                // Unlike ShowError, Finish makes ResultObserver close the screen after it shows
                // the message.
                events.update(ComplainEvent.Finish(message))
            }
        }
    }


}
