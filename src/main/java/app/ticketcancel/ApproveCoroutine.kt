/*
 * Validates and submits a ticket cancellation for TicketCancelViewModel, then reports the outcome.
 * It reads the view model's cancelInfo and otherReason and writes validation and progress into
 * uiStateFlow. It then runs CancelTicketCoroutine on the IO dispatcher and turns the NetworkResult
 * into a ViewAction posted to actionEvents. The steps run in a fixed order: reason check, progress
 * on, request, progress off, then at most one success or error event.
 */
package app.ticketcancel

import app.api.NetworkResult
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.ticketcancel.TicketCancelViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Holds only the view model and reads its fields when invoked, so each call sees the current
 * cancelInfo and reason.
 */
class ApproveCoroutine(
    private val viewModel: TicketCancelViewModel
) {

    suspend operator fun invoke() {
        val localStringProvider = viewModel.stringProvider
        // A non-blank reason is required only when cancelInfo is present and cancellable;
        // otherwise, including a null cancelInfo, the request goes ahead with whatever reason
        // exists.
        if (viewModel.cancelInfo?.cancellable == true) {
            if (viewModel.otherReason.isNullOrBlank()) {
                viewModel.uiStateFlow.update {
                    it.copy(
                        reasonError = localStringProvider.getStringResource(R.string.field_can_not_be_empty)
                    )
                }
                // Returning here leaves progress untouched and sends no request.
                return
            }
        }

        viewModel.uiStateFlow.update {
            it.copy(
                reasonError = null,
                progress = 2
            )
        }

        // The values are copied into locals before switching to Dispatchers.IO, so the IO block
        // uses them as they were at this point.
        val localRepo = viewModel.repository
        val localCancelInfo = viewModel.cancelInfo
        val localReason = viewModel.otherReason?.toString()
        val response = withContext(Dispatchers.IO) {
            // A null reason or masaId is sent as an empty string through orEmpty.
            CancelTicketCoroutine(
                reason = localReason.orEmpty(),
                repo = localRepo,
                ticketId = localCancelInfo?.masaId.orEmpty()
            ).invoke()
        }

        // Progress returns to 0 for every response kind, before any event is posted.
        viewModel.uiStateFlow.update {
            it.copy(
                reasonError = null,
                progress = 0
            )
        }
        when (response) {
            is NetworkResult.SuccessResult -> {
                // Only paymentType 0 and 1 post an event: 0 adds the refund_info message and 1
                // sends an empty message. Any other value, or a null cancelInfo, posts nothing.
                val paymentType = viewModel.cancelInfo?.paymentType
                if (paymentType == 0) {
                    viewModel.actionEvents.update(
                        ViewAction.Success(
                            viewModel.cancelInfo?.ticketId,
                            MessageUiState(
                                title = "\n${localStringProvider.getStringResource(R.string.your_ticket_canceled)}",
                                message = localStringProvider.getStringResource(R.string.refund_info)
                            )
                        )
                    )
                } else if (paymentType == 1) {
                    viewModel.actionEvents.update(
                        ViewAction.Success(
                            viewModel.cancelInfo?.ticketId,
                            MessageUiState(
                                title = "\n${localStringProvider.getStringResource(R.string.your_ticket_canceled)}\n",
                                message = ""
                            )
                        )
                    )
                }
            }
            is NetworkResult.ErrorResult -> {
                // A retry action is offered only when the error carries no detail text
                if (response.errorResponse.detail.isNullOrBlank()) {
                    // The error_dialog_content fallback applies only when detail is null.
                    viewModel.actionEvents.update(
                        ViewAction.Error(
                            MessageUiState(
                                title = response.errorResponse?.title
                                    ?: localStringProvider.getStringResource(R.string.error_occurred),
                                message = response.errorResponse?.detail
                                    ?: localStringProvider.getStringResource(R.string.error_dialog_content),
                                primaryAction = Kind.KindFirst.apply {
                                    value = localStringProvider.getStringResource(R.string.try_again)
                                }
                            )
                        )
                    )
                } else {
                    // Here detail is non-blank, so it becomes the message and the dialog has no
                    // primary action.
                    viewModel.actionEvents.update(
                        ViewAction.Error(
                            MessageUiState(
                                title = response.errorResponse?.title
                                    ?: localStringProvider.getStringResource(R.string.error_occurred),
                                message = response.errorResponse?.detail
                                    ?: localStringProvider.getStringResource(R.string.error_dialog_content),
                                primaryAction = null
                            )
                        )
                    )
                }
            }
            // These results post no event; progress has already been reset above.
            NetworkResult.EmptyResult, NetworkResult.Loading ->  Unit
        }
    }
}
