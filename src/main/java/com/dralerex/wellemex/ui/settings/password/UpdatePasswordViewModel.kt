/*
 * Keeps the three password fields typed on the update password screen, checks them on submit,
 * calls the password repository and reports the outcome as progress state plus one-off side
 * effects. Each change action stores its text and clears that field's error. Submit works out all
 * three errors at once. Only when none is set does it show progress and call the repository on the
 * IO dispatcher. On success it then logs out and clears the stored session before emitting a
 * success message. Repository errors and onError produce an error side effect, falling back to
 * generic strings.
 */
package com.dralerex.wellemex.ui.settings.password

import androidx.lifecycle.asLiveData
import app.authentication.AuthenticationRepository
import app.authentication.LoginSessionStore
import app.deeplink.PasswordValidator
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.settings.password.UpdatePasswordUiState
import password.PasswordRepository
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.api.NetworkResult
import app.api.ResourceStrings

class UpdatePasswordViewModel(
    private val repository: PasswordRepository,
    val authRepository: AuthenticationRepository,
    val authentication: LoginSessionStore,
    private val stringProvider: ResourceStrings
) : StateViewModel() {

    /**
     * Holds progress and the three field error strings, and is exposed read-only to the screen as
     * LiveData through state.
     */
    private val uiState: MutableStateFlow<UpdatePasswordUiState> =
        MutableStateFlow(UpdatePasswordUiState())
    val state = uiState.asLiveData()

    /**
     * Dialog messages go out here, kept apart from uiState, so a success or error is sent as an
     * event instead of being held in the screen state.
     */
    private val events: SingleLiveEvent<UpdatePasswordSideEffect> = SingleLiveEvent()
    val eventFlow = events

    /**
     * These hold the last values from the change actions. Each stays null until its field first
     * changes, and only Submit reads them.
     */
    private var currentPassword: String? = null
    private var newPassword: String? = null
    private var confirmPassword: String? = null

    override fun onSuccess(action: Kind) {
        when (action) {
            UpdatePassContract.Submit -> launch {

                // All three errors are computed before deciding, so one submit can flag several
                // fields. The current password is only checked for being empty or blank.
                val err1 = if (currentPassword.isNullOrBlank()) stringProvider.getStringResource(R.string.field_can_not_be_empty) else null
                // A blank repeat wins over a mismatch. With new "abc", repeat "" gives the
                // empty-field text, while repeat "abd" gives passwords_not_match.
                val err3 = when {
                    confirmPassword.isNullOrBlank() -> stringProvider.getStringResource(R.string.field_can_not_be_empty)
                    newPassword != confirmPassword -> stringProvider.getStringResource(R.string.passwords_not_match)
                    else -> null
                }
                val err2 = when {
                    newPassword.isNullOrBlank() -> stringProvider.getStringResource(R.string.field_can_not_be_empty)
                    // The blank case is caught first, so here the whole typed new password must
                    // match PASSWORD_PATTERN.
                    !PasswordValidator.PASSWORD_PATTERN.matcher(newPassword.toString()).matches() -> stringProvider.getStringResource(R.string.weak_password)
                    else -> null
                }
                if (err1.isNullOrBlank() && err2.isNullOrBlank() && err3.isNullOrBlank()) {
                    // A fresh state replaces the old one, which drops any field errors left from
                    // an earlier submit while setting progress to 2.
                    uiState.update {
                        UpdatePasswordUiState(progress = 2)
                    }
                    // All three fields were checked non-blank above, so these empty-string
                    // defaults only satisfy the non-null parameters.
                    val paramOne = currentPassword ?: ""
                    val paramOne1 = newPassword ?: ""
                    val paramOne2 = confirmPassword ?: ""
                    // Only the repository call runs on IO. The coroutine then returns to launch's
                    // context to update state and events.
                    val outcome = withContext(Dispatchers.IO) {
                        repository.updatePassword(
                            paramOne,
                            paramOne1,
                            paramOne2
                        )
                    }
                    when (outcome) {
                        is NetworkResult.SuccessResult -> {
                            try {
                                // collect with no action just runs the logout flow to completion
                                // on IO. Any exception is swallowed so the success path goes on.
                                authRepository.logout().flowOn(Dispatchers.IO).collect()

                            } catch (exception: Exception) {
                                // A failed logout does not stop the success message
                            }
                            // Clearing the stored session is wrapped as well, so a failure there
                            // does not block the success message either.
                            runCatching { authentication.clear() }
                            // Progress is reset before the success event is emitted.
                            uiState.update {
                                it.copy(progress = 0)
                            }
                            events.update(
                                UpdatePasswordSideEffect.Success(
                                    MessageUiState(
                                        title = stringProvider.getStringResource(R.string.success),
                                        message = stringProvider.getStringResource(R.string.password_change_success),
                                    )
                                )
                            )
                        }

                        is NetworkResult.ErrorResult -> {
                            uiState.update {
                                it.copy(progress = 0)
                            }
                            // errorResponse may be null. Title and detail each fall back
                            // separately, so a response with a title but no detail shows that
                            // title over error_dialog_content.
                            with(outcome.errorResponse) {
                                events.update(
                                    UpdatePasswordSideEffect.Error(
                                        MessageUiState(
                                            title = this?.title
                                                ?: stringProvider.getStringResource(R.string.error_occurred),
                                            message = this?.detail
                                                ?: stringProvider.getStringResource(R.string.error_dialog_content),
                                            null
                                        )
                                    )
                                )
                            }
                        }

                        // EmptyResult and Loading leave uiState untouched, so progress stays at 2
                        // and no event is sent.
                        NetworkResult.EmptyResult -> {

                        }
                        NetworkResult.Loading -> Unit
                    }


                } else {
                    // Validation failed. The state is replaced with the three errors, null for
                    // fields that passed, and progress 0.
                    uiState.update {
                        UpdatePasswordUiState(
                            oldPasswordError = err1,
                            newPasswordRepeatError = err3,
                            newPasswordError = err2,
                            progress = 0
                        )
                    }
                }

            }
            is UpdatePassContract.NewPasswordChanged -> {
                // Each change action stores the text, or null for a null value, and clears only
                // its own field's error. The other fields' messages stay until those fields are
                // edited or submit runs again.
                newPassword = action.value?.toString()
                uiState.update {
                    it.copy(newPasswordError = null)
                }
            }
            is UpdatePassContract.ConfirmPasswordChanged -> {
                confirmPassword = action.value?.toString()
                uiState.update {
                    it.copy(newPasswordRepeatError = null)
                }
            }
            is UpdatePassContract.CurrentPasswordChanged -> {
                currentPassword = action.value?.toString()
                uiState.update {
                    it.copy(oldPasswordError = null)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Any exception reported here gives the generic error dialog. uiState is not touched on this
     * path, so a progress value set by Submit is not reset by it.
     */
    override fun onError(e: Exception) {
        launch {
            events.update(
                UpdatePasswordSideEffect.Error(
                    data = MessageUiState(
                        title = stringProvider.getStringResource(R.string.error_occurred),
                        message = stringProvider.getStringResource(R.string.error_dialog_content),
                        null
                    )
                )
            )
        }
    }
}
