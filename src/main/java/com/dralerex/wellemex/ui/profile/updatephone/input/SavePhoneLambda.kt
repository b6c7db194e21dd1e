/*
 * Checks the stored phoneNumber, then submits it joined to the phone argument through
 * UpdatePhoneAction on the IO dispatcher. Progress is 2 while the call runs and goes back to 0 on
 * error or success, which become an error dialog or a verification event.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import com.dralerex.wellemex.R
import app.wellemex.common.MessageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.api.NetworkResult
import app.updatephone.repo.UpdatePhoneAction

internal suspend fun UpdatePhoneEmailViewModel.savePhone(
    phone: String
) {
    // Blank is tested first; otherwise "555 123 45" strips to 8 characters and gets the
    // invalid-phone message.
    val errorMessage = when {
        phoneNumber.isNullOrBlank() -> stringProvider.getStringResource(R.string.field_can_not_be_empty)
        // at least 10 characters once spaces are removed
        (phoneNumber?.toString()?.replace(" ", "")?.length ?: 0) < 10 -> stringProvider.getStringResource(R.string.invalid_e_phone)
        else -> null
    }

    // A failed check returns before any request is made.
    if (!errorMessage.isNullOrBlank()) {
        stateFlow.update { it.copy(phoneError = errorMessage, progress = 0) }
        return
    }

    stateFlow.update { it.copy(phoneError = null, errorMessage = null, progress = 2) }

    // No separator is added and no spaces are stripped, so "+44" and "7700 900" give "+447700
    // 900".
    val request = "${phone}${phoneNumber}"
    when (val result = withContext(Dispatchers.IO) { UpdatePhoneAction(repo, request)() }) {
        // These results change nothing, so progress remains 2.
        NetworkResult.EmptyResult -> Unit
        NetworkResult.Loading -> Unit
        is NetworkResult.ErrorResult -> {
            stateFlow.update { it.copy(progress = 0) }
            val errorTitle = result.errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred)
            val errorMessage = result.errorResponse?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content)
            eventChannel.update(
                UpdatePhoneEmailAction.ShowErrorDialog(
                    MessageUiState(
                        title = errorTitle,
                        message = errorMessage,
                        primaryAction = null
                    )
                )
            )
        }

        is NetworkResult.SuccessResult -> {
            stateFlow.update { it.copy(progress = 0) }
            eventChannel.update(
                UpdatePhoneEmailAction.OpenVerification(type, "${phone}${phoneNumber}", result.data.timeOut ?: 120)
            )
        }
    }
}
