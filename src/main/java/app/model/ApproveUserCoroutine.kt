/*
 * Checks the rejection reason held by a ProfileEventRejectUserViewModel, sends it through
 * repository.rejectUser, and reports the outcome through the view model's UI state and events. The
 * order is fixed: validation may stop early, progress is raised, the request runs on
 * Dispatchers.IO, progress is cleared, and then at most one event is emitted based on the result
 * type.
 */
package app.model

import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.createdreject.ProfileEventRejectUserViewModel
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalMasaModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.api.NetworkResult

class ApproveUserCoroutine(private val viewModel: ProfileEventRejectUserViewModel) {

    suspend operator fun invoke() {
        with(viewModel) {
            // Fails when no reason is selected, or when the selection equals the localized other
            // text and no free-text reason was typed; either case sets reasonError and returns
            // before any request is made.
            if (viewModel.selectedReasonText.isNullOrBlank()
                || (selectedReasonText?.toString() == stringProvider.getStringResource(R.string.other) && viewModel.otherReasonText.isNullOrBlank())
            ) {
                mutableUiState.update {
                    it.copy(reasonError = stringProvider.getStringResource(R.string.field_can_not_be_empty))
                }
                return
            }
            // Clears the validation error and sets progress to 2 while the request runs; the
            // update after the call resets it to 0 for any returned result.
            mutableUiState.update {
                it.copy(
                    reasonError = null,
                    progress = 2
                )
            }

            // API call
            val response = withContext(Dispatchers.IO) {
                repository.rejectUser(
                    currentReason?.userId,
                    currentReason?.masaId,
                    selectedReasonText?.toString(),
                    viewModel.otherReasonText?.toString()
                )
            }
            mutableUiState.update {
                it.copy(
                    reasonError = null,
                    progress = 0
                )
            }
            if (response is NetworkResult.SuccessResult<*>) {
                // The counts and quota sent in Submitted come from this model and are null when
                // the response carried no data.
                val data = response.data as PendingApprovalMasaModel?
                events.update(
                    ProfileEventRejectUserEvent.Submitted(
                        ProfileEventRejectResult(
                            currentReason?.userId,
                            currentReason?.masaId,
                            data?.approvedAttendeeCount,
                            data?.pendingAttendeeCount,
                            data?.quota,
                            data
                        )
                    )
                )
                return
            }
            // A result that is neither success nor error emits no event; only the progress reset
            // above applies.
            if (response is NetworkResult.ErrorResult) {
                val errorResponse = response.errorResponse
                // A non-blank server detail is shown without a retry option; every other error
                // result falls through to the message with TryAgain, whose label is set just
                // before it is attached.
                if (!errorResponse.detail.isNullOrBlank()) {
                    events.update(
                        ProfileEventRejectUserEvent.ShowMessage(
                            MessageUiState(
                                errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                                errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                            )
                        )
                    )
                    return
                }
                val tryAgainButton = Kind.TryAgain
                tryAgainButton.value = stringProvider.getStringResource(R.string.try_again)
                events.update(
                    ProfileEventRejectUserEvent.ShowMessage(
                        MessageUiState(
                            errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                            errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                            tryAgainButton,
                        )
                    )
                )
            }
        }

    }
}
