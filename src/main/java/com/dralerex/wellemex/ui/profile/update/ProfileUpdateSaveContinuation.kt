/*
 * Checks the profile form held by ProfileUpdateViewModel and, if it passes, sends the update and
 * reports the outcome. A name is required for every member type, and tax office and tax number are
 * also required unless memberType is "personal". If a check fails, the field errors go into
 * stateFlow with progress 0 and the function returns before any request. If all checks pass,
 * progress becomes 2 and updateUseCase.updateProfile runs on Dispatchers.IO. On success the
 * current profile is reloaded and CompanyNameChanged.Finish is emitted; on error a dialog event is
 * built from the error response.
 */
package com.dralerex.wellemex.ui.profile.update

import app.api.NetworkResult
import com.dralerex.wellemex.R
import app.wellemex.common.MessageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

@Suppress("CyclomaticComplexMethod")
internal suspend fun ProfileUpdateViewModel.save() {
    // All three errors are computed for every member type, but the personal branch reads only
    // nameError, so blank tax fields never block a personal save.
    val taxOfficeError = if (taxOffice.isNullOrBlank()) {
        stringProvider.getStringResource(R.string.field_can_not_be_empty)
    } else null

    val taxNumberError = if (taxNumber.isNullOrBlank()) {
        stringProvider.getStringResource(R.string.field_can_not_be_empty)
    } else null

    val nameError =  if (name.isNullOrBlank()){
        stringProvider.getStringResource(R.string.field_can_not_be_empty)
    } else null

    // A null or any other memberType takes the stricter else branch. Both failing branches return,
    // so res always holds an updateProfile result.
    val res = if (memberType == "personal") {
        // Personal accounts are saved without tax office and tax number.
        if (nameError.isNullOrBlank()) {
            stateFlow.update { state ->
                state.copy(
                    memberType = memberType,
                    nameError = null,
                    surnameError = null,
                    progress = 2
                )
            }
            // Blank tax fields are sent as empty strings, and whatever withContext returns becomes
            // res.
            withContext(Dispatchers.IO) {
                updateUseCase.updateProfile(
                    name.orEmpty(),
                    about.orEmpty(),
                    media.orEmpty(),
                    memberType.orEmpty(),
                    "",
                    ""
                )
            }
        } else {
            stateFlow.update { state ->
                state.copy(
                    memberType = memberType,
                    nameError = nameError,
                    progress = 0
                )
            }
            return
        }
    } else {
        // Example: name "A", taxOffice "X" and taxNumber "" set only taxNumberError, so the else
        // branch shows it and no request is made.
        if (nameError.isNullOrBlank() && taxOfficeError.isNullOrBlank() && taxNumberError.isNullOrBlank()) {
            stateFlow.update { state ->
                state.copy(
                    memberType = memberType,
                    taxOfficeError = null,
                    taxNumberError = null,
                    nameError = null,
                    surnameError = null,
                    progress = 2
                )
            }
            withContext(Dispatchers.IO) {
                updateUseCase.updateProfile(
                    name.orEmpty(),
                    about.orEmpty(),
                    media.orEmpty(),
                    memberType.orEmpty(),
                    taxOffice.orEmpty(),
                    taxNumber.orEmpty()
                )
            }
        } else {
            stateFlow.update { state ->
                state.copy(
                    memberType = memberType,
                    taxOfficeError = taxOfficeError,
                    taxNumberError = taxNumberError,
                    nameError = nameError,
                    progress = 0
                )
            }
            return
        }
    }

    when (res) {
        is NetworkResult.SuccessResult -> {
            stateFlow.update { it.copy(progress = 0) }
            // The profile is refetched before Finish is emitted, so listeners see it after the
            // reload call.
            profileRepository.currentUserProfile()
            eventChannel.update(CompanyNameChanged.Finish)
        }
        is NetworkResult.ErrorResult -> {
            stateFlow.update { it.copy(progress = 0) }
            // errorResponse may be null, and title and message each fall back to their own string
            // resource.
            val errorResponse = res.errorResponse
            val ui = MessageUiState(
                errorResponse?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                errorResponse?.message ?: stringProvider.getStringResource(R.string.error_dialog_content),
                null
            )
            eventChannel.update(CompanyNameChanged.ShowDialog(ui))
        }

        // These results do not reset progress, which stays at 2.
        NetworkResult.EmptyResult -> Unit
        NetworkResult.Loading -> Unit
    }
}
