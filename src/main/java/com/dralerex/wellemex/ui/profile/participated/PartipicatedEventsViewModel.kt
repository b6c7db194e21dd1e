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
import participated.data.ParticipatedEventsRepo
import participated.data.ParticipatedEventsUiState
import participated.data.RequestEventsContinuation
import participated.data.RequestMoreContinuation
import participated.data.UpdateItemContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class PartipicatedEventsViewModel constructor(
    private val repository: ParticipatedEventsRepo,
    private val stringProvider: ResourceStrings
) : StateViewModel() {

    var isLoading: Boolean = false

    private val state = MutableStateFlow(ParticipatedEventsUiState())

    val uiState: LiveData<ParticipatedEventsUiState> = state.asLiveData()

    val events = MainLockedBoolean(false)

    val eventList = ArrayList<Any>()

    suspend fun loadEvents() {
        // The block runs on the IO dispatcher and the caller suspends until it finishes.
        withContext(Dispatchers.IO, LoadEventsCoroutine(this))
    }

    /**
     * Every exception gets the generic dialog: passing null makes the title and message fall back
     * to string resources.
     */
    override fun onError(e: Exception) {
        showError(null)
    }


    fun showError(error: ErrorResponseModel?) {
        // This builds a new state holding only the error, so every other field goes back to its
        // default.
        state.update {
            // The retry action carries the label of the dialog's button
            val retry = Kind.Retry
            // The label is set each time an error is shown, so the button always reads the current
            // "try again" string.
            retry.text = stringProvider.getStringResource(R.string.try_again)
            ParticipatedEventsUiState(errorMessage = MessageUiState(
                title = error?.title
                    ?: stringProvider.getStringResource(R.string.error_occurred),
                message = error?.detail
                    ?: stringProvider.getStringResource(R.string.error_dialog_content),
                primaryButton = retry
            ))
        }
    }

    /**
     * Retry reloads from the start, and LoadMore asks for the next batch. Kinds not listed here
     * are ignored.
     */
    override fun onSuccess(event: Kind) {
        when(event) {
            is ParticipatedEventsAction.EventSelected -> launch(UpdateItemContinuation(this, event.selectedEvent))
            is Kind.Retry -> launch(RequestEventsContinuation((this)))
            is Kind.LoadMore -> launch(RequestMoreContinuation(this))
        }
    }
}
