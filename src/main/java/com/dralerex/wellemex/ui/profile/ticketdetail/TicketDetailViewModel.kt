/*
 * Backs the ticket detail screen. loadTicket stores the id and runs a TicketRequestCoroutine
 * against this model, and a Refresh action does the same again. A CancelTicket action turns the
 * loaded ticketDetail into a TicketCancelModel and sends it once through events. It sends nothing
 * while ticketDetail is null, so a cancel only works after the detail is set. Any failure goes
 * through onError, which replaces the UI state with an error message whose retry action is
 * Refresh.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import androidx.lifecycle.asLiveData
import app.api.ErrorResponseModel
import app.api.ResourceStrings
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.ticketcancel.TicketCancelModel
import app.ticketdetail.ui.TicketRequestCoroutine
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.tickets.TicketPagingSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TicketDetailViewModel(
    val ticketsRepo: TicketPagingSource,
    private val stringProvider: ResourceStrings,
) : StateViewModel() {
    /**
     * Written by loadTicket before the request starts, so that the request sees the id being
     * loaded.
     */
    var ticketId: String? = null

    /**
     * Public and mutable. Cancel and reservationId read it, and both yield nothing while it is
     * null.
     */
    var ticketDetail: TicketDetailResponseModel? = null
    val stateSource = MutableStateFlow(
        TicketDetailUiState(stringProvider, null, false, 1, null, null)
    )

    val uiState = stateSource.asLiveData()

    /**
     * A one-shot event, so a cancel dialog opened once is not shown again when an observer
     * re-attaches.
     */
    private val eventChannel = SingleLiveEvent<TicketDetailEvent>()
    val events: SingleLiveEvent<TicketDetailEvent> = eventChannel

    override fun onSuccess(action: Kind) {
        when (action) {
            is Kind.Refresh -> launch {
                TicketRequestCoroutine(this).request()
            }

            is TicketDetailAction.CancelTicket -> {
                launch {
                    val item = ticketDetail?.let { detail ->
                        val payment = detail.masa?.payment
                        // Missing data falls back to defaults: payment type 0, not cancellable,
                        // fee 0.0, ids "". The refund percent becomes 100 only when the policy or
                        // its percent is missing. For example, fee 25 with no policy gives fee
                        // 25.0 and refundPercent 100.
                        TicketCancelModel(
                            paymentType = payment?.type ?: 0,
                            cancellable = detail.ticket?.cancellable ?: false,
                            refundPolicyName = payment?.cancellationAndRefundPolicy?.name,
                            refundPolicyDesc = payment?.cancellationAndRefundPolicy?.description,
                            refundPolicyType = payment?.cancellationAndRefundPolicy?.type,
                            fee = detail.ticket?.fee?.toDouble() ?: 0.0,
                            refundPercent = payment?.cancellationAndRefundPolicy?.refundPercent
                                ?: 100,
                            userId = detail.ticket?.userId ?: "",
                            masaId = detail.masa?.id ?: "",
                            ticketId = detail.ticket?.ticketId ?: ""
                        )
                    }

                    if (item != null) {
                        eventChannel.update(TicketDetailEvent.Loaded(item))
                    }
                }
            }
        }
    }

    /** Loads the ticket with ticketId (the screen's extra or deep-link parameter). */
    suspend fun loadTicket(ticketId: String) {
        // Must come before the request, which is built from this model and its ticketId.
        this.ticketId = ticketId
        TicketRequestCoroutine(this).request()
    }

    /** The id of the ticket shown, once its detail has loaded. */
    val reservationId: String?
        get() = ticketDetail?.ticket?.ticketId

    /** Opens the cancel dialog of the ticket shown (the cancel button). */
    @Suppress("UNUSED_PARAMETER")
    fun cancelReservation(reservationId: String) {
        // The argument is ignored. The cancel model is always built from the loaded ticketDetail.
        onSuccess(TicketDetailAction.CancelTicket)
    }

    /** Hands an action of the click hubs to [onSuccess]. */
    fun dispatch(action: Kind) = onSuccess(action)

    override fun onError(e: Exception) {
        // The exception is dropped, so the user sees only the default error title and text.
        showError(null)
    }

    fun showError(error: ErrorResponseModel?) {
        // Clearing ticketDetail from the UI state leaves only the error message on screen.
        stateSource.update {
            it.copy(
                ticketDetail = null,
                errorMessage = MessageUiState(
                    title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                    message = error?.detail
                        ?: stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = Kind.Refresh.apply {
                        // The retry label is set on Kind.Refresh itself. Tapping retry goes back
                        // through onSuccess's Refresh branch and runs the request again.
                        value = stringProvider.getStringResource(R.string.try_again)
                    }
                )
            )
        }
    }
}
