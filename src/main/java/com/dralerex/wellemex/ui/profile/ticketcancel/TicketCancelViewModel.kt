/*
 * Holds the cancel screen's TicketCancelUiState in a MutableStateFlow, exposed as LiveData, and
 * sends one-shot ViewAction events through a SingleLiveEvent. onSuccess routes actions as follows.
 * Kind.KindFirst loads, ReasonSelected stores the reason and clears its error, RefundPolicy emits
 * an event and ConfirmCancel runs ApproveCoroutine with this ViewModel. request publishes
 * cancelInfo with progress 1 and fetches cancel reasons on the IO dispatcher only when cancelInfo
 * is present and not marked non-cancellable. cancelInfo is not assigned in this class, so it must
 * hold the ticket before KindFirst arrives. Otherwise the state carries a null model.
 */
package com.dralerex.wellemex.ui.profile.ticketcancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.api.NetworkResult
import app.api.ResourceStrings
import app.model.ProfileEventRejectRepository
import app.ticketcancel.TicketCancelModel
import app.ticketcancel.TicketCancelUiState
import app.ticketcancel.ViewAction
import app.ticketcancel.ApproveCoroutine
import app.ticketcancel.GetCancelReasonsCoroutine

class TicketCancelViewModel(
    val repository: ProfileEventRejectRepository,
    val stringProvider: ResourceStrings,
) : StateViewModel() {

    /**
     * All writes go through update with copy, so each change keeps the fields it does not touch.
     */
    val uiStateFlow: MutableStateFlow<TicketCancelUiState> =
        MutableStateFlow(TicketCancelUiState())

    /**
     * The LiveData collects the flow only while it has active observers.
     */
    val uiState: LiveData<TicketCancelUiState> = uiStateFlow.asLiveData()

    val actionEvents = SingleLiveEvent<ViewAction>()

    /**
     * This is the same instance as actionEvents, exposed under a read-only name.
     */
    val actions: SingleLiveEvent<ViewAction> = actionEvents

    var cancelInfo: TicketCancelModel? = null
    /**
     * Holds the latest chosen reason, either a radio label or the free text as typed.
     */
    var otherReason: CharSequence? = null

    override fun onSuccess(action: Kind) {
        when (action) {
            is Kind.KindFirst -> {
                request()
            }

            is CancelAction.ReasonSelected -> {
                // Clearing reasonError lets the renderer hide both error views on the next state.
                otherReason = action.text
                uiStateFlow.update { defaultState ->
                    defaultState.copy(reasonError = null)
                }
            }

            is CancelAction.RefundPolicy -> launch { actionEvents.update(ViewAction.RefundPolicy) }

            is CancelAction.ConfirmCancel -> {
                // ApproveCoroutine receives this ViewModel itself rather than the repository.
                launch { ApproveCoroutine(this)() }
            }
        }
    }

    /**
     * Replaces only errorMessage with the generic title and text. The retry action is
     * Kind.KindFirst, which re-runs request when it is sent back.
     */
    override fun onError(exception: Exception) {
        uiStateFlow.update { state ->
            val retryAction: Kind = Kind.KindFirst
            // The retry action carries its button label
            if (retryAction == Kind.KindFirst) {
                retryAction.value = stringProvider.getStringResource(R.string.try_again)
            }
            state.copy(
                errorMessage = MessageUiState(
                    title = stringProvider.getStringResource(R.string.error_occurred),
                    message = stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = retryAction
                )
            )
        }
    }

    /** The click hubs hand their actions in here. */
    fun send(action: Kind) = onSuccess(action)

    fun request() {
        // This update runs before launch, so the model and the loading flag reach observers before
        // any network work starts.
        uiStateFlow.update { defaultState ->
            defaultState.copy(ticketCancelModel = cancelInfo, progress = 1)
        }
        launch {
            // A null or non-cancellable ticket skips the fetch. Progress is reset so the screen
            // leaves loading and shows the not-cancellable state.
            if (cancelInfo == null || cancelInfo?.cancellable == false) {
                uiStateFlow.update { state ->
                    state.copy(
                        progress = 0,
                        errorMessage = null
                    )
                }
            } else {
                // The fetch runs on the IO dispatcher, and the state updates below run back in the
                // launching context.
                when (val result = withContext(Dispatchers.IO) {
                    GetCancelReasonsCoroutine(repository)()
                }) {
                    is NetworkResult.SuccessResult -> {
                        uiStateFlow.update { defaultState ->
                            defaultState.copy(
                                cancelReasons = result.data as List<String>?,
                                progress = 0,
                                errorMessage = null
                            )
                        }
                    }

                    is NetworkResult.ErrorResult -> {
                        // The server's title and detail are used when present, with the generic
                        // strings as fallback. Clearing cancelReasons leaves only the "other"
                        // option in the renderer.
                        val errorResponse = result.errorResponse
                        uiStateFlow.update { state ->
                            val retryAction: Kind = Kind.KindFirst
                            if (retryAction == Kind.KindFirst) {
                                retryAction.value = stringProvider.getStringResource(R.string.try_again)
                            }
                            state.copy(
                                cancelReasons = null,
                                progress = 0,
                                errorMessage = MessageUiState(
                                    title = errorResponse?.title
                                        ?: stringProvider.getStringResource(R.string.error_occurred),
                                    message = errorResponse?.detail
                                        ?: stringProvider.getStringResource(R.string.error_dialog_content),
                                    primaryAction = retryAction
                                )
                            )
                        }
                    }

                    // An empty result stops loading and clears any error.
                    NetworkResult.EmptyResult -> {
                        uiStateFlow.update { state ->
                            state.copy(
                                progress = 0,
                                errorMessage = null
                            )
                        }
                    }

                    // Loading changes nothing, so progress stays at 1 from the first update.
                    NetworkResult.Loading -> Unit
                }
            }
        }
    }
}
