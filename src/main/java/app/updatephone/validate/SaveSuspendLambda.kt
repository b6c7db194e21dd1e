/*
 * Submits the view model's input to the phone or email validation call for its type and turns the
 * result into an event. Progress is 2 during the IO-dispatched request, and each branch resets it
 * to 0. Success then posts a SuccessEvent with a type-specific message, and an error posts an
 * ErrorEvent. A null type is handled as an error.
 */
package app.updatephone.validate

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailType
import com.dralerex.wellemex.ui.profile.updatephone.validate.UpdatePhoneEmailValidateViewModel
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.api.ErrorResponseModel
import app.api.NetworkResult
import app.updatephone.repo.ValidateEmailAction
import app.updatephone.repo.ValidatePhoneAction

suspend fun UpdatePhoneEmailValidateViewModel.save() {
    uiStateFlow.update {
        it.copy(
            progress = 2
        )
    }

    val networkResult = type?.let {
        when (it) {
            UpdatePhoneEmailType.PHONE -> {
                // A null input is sent as an empty string.
                withContext(Dispatchers.IO) { ValidatePhoneAction(repository, input?.toString() ?: "")() }
            }

            UpdatePhoneEmailType.EMAIL -> {
                withContext(Dispatchers.IO) { ValidateEmailAction(repository, input?.toString() ?: "")() }
            }
        }
    } ?: NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))

    // Unlike retry, progress is reset inside each branch, so every branch, including the fallback,
    // must do it itself.
    when (networkResult) {
        is NetworkResult.SuccessResult -> {
            uiStateFlow.update {
                it.copy(
                    progress = 0
                )
            }

            val title = stringProvider.getStringResource(R.string.success)
            // The message depends on the type: PHONE gives the phone-saved string and EMAIL gives
            // the email-saved one.
            val message = when (type) {
                UpdatePhoneEmailType.PHONE -> stringProvider.getStringResource(R.string.new_phone_number_saved)
                UpdatePhoneEmailType.EMAIL -> stringProvider.getStringResource(R.string.new_email_saved)
                else -> ""
            }

            val event = ValidateEvent.SuccessEvent(
                MessageUiState(
                    title,
                    message
                )
            )
            // ValidateEventHandler shows this as a dialog given FinishActivityAction, which
            // finishes the host activity.
            events.update(event)
        }

        is NetworkResult.ErrorResult -> {
            uiStateFlow.update {
                it.copy(
                    progress = 0
                )
            }

            val error: ErrorResponseModel? = networkResult.errorResponse

            // No kind is set here, so the retry action is never built.
            val kind: Kind? = null
            if (kind == Kind.Retry) {
                stringProvider.getStringResource(R.string.try_again)
                throw NullPointerException()
            }
            // Title and detail each fall back to their own string resource when the server leaves
            // them null.
            val title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred)
            val message = error?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content)
            val event = ValidateEvent.ErrorEvent(
                MessageUiState(
                    title,
                    message,
                    null
                )
            )

            events.update(event)
        }

        // Empty and unknown results only reset progress.
        else -> uiStateFlow.update { it.copy(progress = 0) }
    }
}
