/*
 * Turns each view model command into an effect on the wrapped fragment. It navigates to
 * verification, shows an error dialog through the fragment's view model, or hides the root layout
 * and raises a network error dialog whose two button listeners are built on the fragment.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import app.deeplink.showDialog
import app.dialog.DialogHelper
import app.phone.ValidateArgs
import app.ui.actions.ClickActionListener
import app.ui.main.ActionClickListener

class UpdatePhoneEmailEventHandler(
    private val fragment: UpdatePhoneEmailFragment
) : (UpdatePhoneEmailAction) -> Unit {

    override fun invoke(action: UpdatePhoneEmailAction) {
        when(action) {
            is UpdatePhoneEmailAction.OpenVerification -> {
                try {
                    val navController = fragment.findNavController()
                    val value = action.value
                    val type = action.type
                    val timeout = action.timeout
                    // The value fills both of the first two arguments, and a missing type falls
                    // back to PHONE.
                    val direction = ValidateArgs(value, value, type ?:
                    UpdatePhoneEmailType.PHONE, timeout)
                    navController.navigate(direction)
                } catch (ex: Throwable) {
                    // A navigation failure is only logged, so the screen stays where it is.
                    Log.e("tryCatch", "", ex)
                }
            }

            is UpdatePhoneEmailAction.ShowErrorDialog -> {
                fragment.showDialog(fragment.viewModel, action.dialog)
            }

            is UpdatePhoneEmailAction.HideContent -> {
                fragment.viewBinding.linearLayoutRoot.visibility = View.INVISIBLE
                DialogHelper.showNetworkErrorDialog(
                    fragment.requireContext(),
                    ClickActionListener(fragment, 25),
                    ActionClickListener(fragment, 26)
                )
            }
        }
    }
}
