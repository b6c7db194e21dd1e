/*
 * Turns each side effect from the password update view model into a dialog on the given activity.
 * Success opens a message dialog built from the effect's message, and an error opens a plain
 * dialog with its message.
 */
package com.dralerex.wellemex.ui.settings.password

import app.deeplink.showDialog
import app.deeplink.showMessageDialog
import app.settings.password.ActivityInvokeAction
import com.dralerex.wellemex.ui.custom.StateLayout

class UiStateObserver(private val activity: UpdatePasswordActivity) : (UpdatePasswordSideEffect) -> Unit {
    override fun invoke(update: UpdatePasswordSideEffect) {
        when (update) {
            is UpdatePasswordSideEffect.Success -> {
                // The button's own lambda is empty. The activity is also passed on, wrapped in an
                // ActivityInvokeAction, as the last argument.
                showMessageDialog(
                    activity,
                    activity.viewModel,
                    update.message,
                    StateLayout.StateAction("TAMAM") {},
                    null,
                    ActivityInvokeAction(activity = activity)
                )
            }
            is UpdatePasswordSideEffect.Error -> {
                activity.showDialog(activity.viewModel, update.message)
            }
        }
    }
}
