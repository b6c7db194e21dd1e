/*
 * Applies an UpdatePasswordUiState to UpdatePasswordActivity. The common view-state binding runs
 * first through bindViewState, with the save button. Each of the three password input layouts then
 * gets its error text from the matching state field.
 */
package app.settings.password

import app.deeplink.bindViewState
import com.dralerex.wellemex.ui.settings.password.UpdatePasswordActivity

class UpdatePasswordStateObserver (private val activity: UpdatePasswordActivity) : (UpdatePasswordUiState) -> Unit {
    override fun invoke(state : UpdatePasswordUiState) {
        // The layout argument is null, so only the save button is given to the shared binding.
        activity.bindViewState(
            viewModel = activity.viewModel,
            uiState = state,
            layout = null,
            button = activity.binding.buttonSave
        )

        val oldPasswordError = state.oldPasswordError
        // Text that is non-blank is shown as the old-password error, while null or blank text such
        // as " " sets the error to null.
        if (!oldPasswordError.isNullOrBlank()) {
            activity.binding.oldPasswordLayout.error = oldPasswordError
        } else {
            activity.binding.oldPasswordLayout.error = null
        }
        val newPasswordError = state.newPasswordError
        if (!newPasswordError.isNullOrBlank()) {
            activity.binding.newPasswordLayout.error = newPasswordError
        } else {
            activity.binding.newPasswordLayout.error = newPasswordError
        }
        val newPasswordRepeatError = state.newPasswordRepeatError
        if (!newPasswordRepeatError.isNullOrBlank()) {
            activity.binding.newPasswordRepeatLayout.error = newPasswordRepeatError
        } else {
            activity.binding.newPasswordRepeatLayout.error = newPasswordRepeatError
        }
    }
}
