/*
 * Holds the list screen state in a MutableStateFlow that the fragment sees as LiveData, and turns
 * actions arriving through onSuccess into launched coroutines: updating one item, reloading, or
 * loading more. Any exception reported through onError replaces the state with an error dialog
 * whose primary action is Kind.Retry, and onSuccess answers Kind.Retry by requesting events again.
 * loadEvents runs LoadEventsCoroutine on the IO dispatcher and hands it the view model itself.
 * isLoading, _events and eventList are public and mutable, so code outside the class can read and
 * change them.
 */
package com.dralerex.wellemex.ui.profile.participated

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.dralerex.wellemex.R
import app.wellemex.common.Kind
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.ui2.StateViewModel
import app.api.ErrorResponseModel
import app.api.ResourceStrings
import com.dralerex.wellemex.participated.data.LoadEventsCoroutine
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import participated.data.PartipicatedEventsRepo
import participated.data.PartipicatedEventUiState
import participated.data.requestEvents
import participated.data.requestMore
import participated.data.updateItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class PartipicatedEventsViewModel constructor(
    val repository: PartipicatedEventsRepo,
    val stringProvider: ResourceStrings
) : StateViewModel() {

    var isLoading: Boolean = false

    val _state = MutableStateFlow(PartipicatedEventUiState())

    /**
     * asLiveData collects the flow only while the LiveData has active observers, so state updates
     * reach the fragment while its view is started.
     */
    val uiState: LiveData<PartipicatedEventUiState> = _state.asLiveData()

    val _events = MainLockedBoolean(false)

    val eventList = ArrayList<ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent>()

    suspend fun loadEvents() {
        // The labelled this is needed because inside the lambda this is the CoroutineScope.
        // withContext suspends the caller until the call finishes on the IO dispatcher.
        withContext(Dispatchers.IO) { LoadEventsCoroutine(this@PartipicatedEventsViewModel)() }
    }

    override fun onError(e: Exception) {
        // The exception itself is dropped; passing null makes showError fall back to the generic
        // title and message strings.
        showError(null)
    }


    fun showError(error: ErrorResponseModel?) {
        _state.update {
            // The retry action carries the label of the dialog's button
            val retry = Kind.Retry
            retry.value = stringProvider.getStringResource(R.string.try_again)
            // The whole state is replaced, not copied, so every other field returns to its
            // default. With a null error the dialog shows error_occurred and error_dialog_content.
            PartipicatedEventUiState(progress = 0, errorMessage = MessageUiState(
                title = error?.title
                    ?: stringProvider.getStringResource(R.string.error_occurred),
                message = error?.detail
                    ?: stringProvider.getStringResource(R.string.error_dialog_content),
                primaryAction = retry
            ))
        }
    }

    override fun onSuccess(event: Kind) {
        // There is no else branch, so any other Kind is ignored. EventSelected arrives from the
        // comment screen through CommentEventHandler.
        when(event) {
            is ParticipatedEventsAction.EventSelected -> launch { updateItem(event.selectedEvent) }
            is Kind.Retry -> launch { requestEvents() }
            is Kind.LoadMore -> launch { requestMore() }
        }
    }
}
