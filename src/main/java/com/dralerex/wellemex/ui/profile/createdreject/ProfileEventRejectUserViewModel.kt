/*
 * Holds the reject-user screen's state and runs its actions, all dispatched as Kind values through
 * onSuccess. KindFirst loads the decline reasons through request. Reason actions record the chosen
 * text and clear the validation error. Submit checks the text, calls the repository to reject the
 * user, and posts a Submitted event on success. UI state lives in one MutableStateFlow exposed as
 * LiveData. currentReason must be set before request or Submit, because both read the user and
 * masa from it.
 */
package com.dralerex.wellemex.ui.profile.createdreject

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
import app.model.ProfileEventRejectModel
import app.model.ProfileEventRejectRepository
import app.model.ProfileEventRejectUserUiState
import app.model.ProfileEventRejectResult
import app.model.ProfileEventRejectUserEvent
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalMasaModel

class ProfileEventRejectUserViewModel(
    val repository: ProfileEventRejectRepository,
    val stringProvider: ResourceStrings
) : StateViewModel() {

    val mutableUiState = MutableStateFlow(ProfileEventRejectUserUiState())
    val uiState: LiveData<ProfileEventRejectUserUiState> = mutableUiState.asLiveData()

    val events = SingleLiveEvent<ProfileEventRejectUserEvent>()
    val eventsObservable: SingleLiveEvent<ProfileEventRejectUserEvent> = events

    /**
     * Supplies rejectModel in request and the userId and masaId sent on submit. While it is null,
     * both ids go to the repository as null.
     */
    var currentReason: ProfileEventRejectModel? = null

    /**
     * These are filled only by the dispatched reason actions and are read only when Submit runs.
     * They are kept outside the UI state.
     */
    var selectedReasonText: CharSequence? = null
    var otherReasonText: CharSequence? = null

    // dispatch
    override fun onSuccess(kind: Kind) {
        when (kind) {
            is Kind.KindFirst -> request()
            is RejectUserAction.ReasonSelected -> {
                // Clearing reasonError here and for OtherReasonChanged removes a stale "cannot be
                // empty" message as soon as the user changes their input.
                selectedReasonText = kind.text

                // if different reason selected reset
                mutableUiState.update { uiState ->
                    uiState.copy(reasonError = null)
                }
            }
            is RejectUserAction.OtherReasonChanged -> {
                otherReasonText = kind.text

                mutableUiState.update { uiState ->
                    uiState.copy(reasonError = null)
                }
            }
            is RejectUserAction.Submit -> {
                launch {
                    // The free text is used only when the selected label equals the localized
                    // "other" string. For example, picking "other" and typing only spaces gives a
                    // blank reasonText, so the error is set and no request is made.
                    val reasonText =
                        if (selectedReasonText.toString() == stringProvider.getStringResource(R.string.other)) otherReasonText
                        else selectedReasonText
                    if (reasonText.isNullOrBlank()) {
                        mutableUiState.update { uiState ->
                            uiState.copy(reasonError = stringProvider.getStringResource(R.string.reason_cannot_be_empty))
                        }
                        return@launch
                    }
                    mutableUiState.update {
                        it.copy(progress = 1)
                    }
                    val result = withContext(Dispatchers.IO) {
                        // otherReasonText is passed even when a listed reason was chosen. In that
                        // case it is null, or "" once the renderer has cleared it.
                        repository.rejectUser(currentReason?.userId, currentReason?.masaId, reasonText.toString(), otherReasonText?.toString())
                    }
                    when (result) {
                        is NetworkResult.SuccessResult -> {
                            mutableUiState.update {
                                it.copy(
                                    progress = 0,
                                    errorMessage = null
                                )
                            }
                            // The event carries the rejected ids from currentReason and the masa
                            // returned in result.data, which is cast to a nullable
                            // PendingApprovalMasaModel.
                            events.postValue(ProfileEventRejectUserEvent.Submitted(rejectResult(result.data as PendingApprovalMasaModel?)))
                        }
                        is NetworkResult.ErrorResult -> {
                            mutableUiState.update {
                                it.copy(
                                    progress = 0,
                                    errorMessage = MessageUiState(
                                        title = result.errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                                        message = result.errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                                        primaryAction = null
                                    )
                                )
                            }
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onError(e: Exception) {
        // The retry action is KindFirst labelled "try again", the kind that onSuccess maps to
        // request.
        val primaryAction = Kind.KindFirst.apply {
            this.value = stringProvider.getStringResource(R.string.try_again)
        }
        mutableUiState.update { uiState ->
            uiState.copy(
                errorMessage = MessageUiState(
                    title = stringProvider.getStringResource(R.string.error_occurred),
                    message = stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = primaryAction
                )
            )
        }
    }

    fun request() {
        // rejectModel and progress are published before loading starts, so the user name shows
        // while the reasons load.
        mutableUiState.update {
            it.copy(
                rejectModel = currentReason,
                progress = 1
            )
        }
        launch {
            val result = withContext(Dispatchers.IO) {
                repository.getDeclineReasons()
            }

            when (result) {
                is NetworkResult.SuccessResult -> {
                    mutableUiState.update {
                        it.copy(
                            rejectReasons = result.data,
                            progress = 0,
                            errorMessage = null
                        )
                    }
                }
                is NetworkResult.ErrorResult -> {
                    // Clearing rejectReasons leaves the renderer only its appended "other" option.
                    mutableUiState.update {
                        it.copy(
                            rejectReasons = null,
                            progress = 0,
                            errorMessage = MessageUiState(
                                title = result.errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                                message = result.errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                                primaryAction = null
                            )
                        )
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * What the screen that opened the sheet needs after a decline: who was declined from which
     * masa, and the masa's new counts (null when the masa could not be read back).
     */
    private fun rejectResult(masa: PendingApprovalMasaModel?) = ProfileEventRejectResult(
        currentReason?.userId,
        currentReason?.masaId,
        masa?.approvedAttendeeCount,
        masa?.pendingAttendeeCount,
        masa?.quota,
        masa
    )
}
