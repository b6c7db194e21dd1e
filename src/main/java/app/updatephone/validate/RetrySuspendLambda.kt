/*
 * Resends the one-time code for the view model's type and reports the result. Progress is 2 while
 * the resend runs on the IO dispatcher and 0 afterwards. Success starts a countdown, an error
 * pushes an ErrorEvent to events, and an empty result changes nothing more. A null type is handled
 * as an error.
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
import app.updatephone.repo.ResendOtpEmailContinuation
import app.updatephone.repo.ResendOtpPhoneContinuation

suspend fun UpdatePhoneEmailValidateViewModel.retry() {
    uiStateFlow.update {
        it.copy(
            progress = 2
        )
    }

    // A null type skips the request and falls through to a placeholder ErrorResult.
    val networkResult = type?.let {
        when (it) {
            UpdatePhoneEmailType.PHONE -> {
                withContext(Dispatchers.IO, ResendOtpPhoneContinuation(repository))
            }

            UpdatePhoneEmailType.EMAIL -> {
                withContext(Dispatchers.IO, ResendOtpEmailContinuation(repository))
            }

        }
    } ?: NetworkResult.ErrorResult(ErrorResponseModel("", "", hashMapOf(), null))

    // Cleared before branching, so progress ends at 0 for every result.
    uiStateFlow.update {
        it.copy(
            progress = 0
        )
    }

    when (networkResult) {
        is NetworkResult.SuccessResult -> {
            with(networkResult.data) {
                // Example: a null timeOut counts down from 120, and a timeOut of 45 counts down
                // from 45.
                val timeOut: Int = timeOut ?: 120
                launch(CountdownSuspendLambda(timeOut, this@retry))
            }
        }

        is NetworkResult.ErrorResult -> {
            val error: ErrorResponseModel? = networkResult.errorResponse
            // No kind is set here, so the retry action is never built.
            val kind: Kind? = null
            if (kind == Kind.Retry) {
                stringProvider.getStringResource(R.string.try_again)
                throw NullPointerException()
            }
            // The server's title and detail are used when non-null; each missing one falls back to
            // its own string resource.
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

        NetworkResult.EmptyResult -> Unit
        else -> Unit
    }
}
