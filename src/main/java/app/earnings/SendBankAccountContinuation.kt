/*
 * Sends the bank-account definition and reacts to each result the returned LiveData emits while
 * the view lifecycle is active. A loading state hides the continue button behind a progress
 * indicator. Success runs the callback and closes the dialog. An error restores the button and
 * shows the server message.
 */
package app.earnings

import android.view.View
import app.api.NetworkResult
import app.dialog.DialogHelper
import extensions.visible
import com.dralerex.wellemex.ui.profile.earnings.DefineBankRequestModel

internal suspend fun DefineIbanDialogFragment.sendBankAccountContinuation(defineBankRequestModel: DefineBankRequestModel) = viewModel.defineBankAccount(defineBankRequestModel).observe(viewLifecycleOwner) { networkResult ->
    when(networkResult) {
        is NetworkResult.EmptyResult -> {
            binding!!.run {
                buttonContinue.visibility = View.INVISIBLE
                progressIndicator.visible()
            }
        }
        is NetworkResult.SuccessResult -> {
            callback?.invoke()
            // Cleared after use so a repeated success delivery cannot run the callback twice.
            callback = null

            dismiss()
        }
        is NetworkResult.ErrorResult -> {
            binding!!.run {
                buttonContinue.visible()
                progressIndicator.visibility = View.INVISIBLE
            }

            DialogHelper.showSimpleErrorDialog(requireContext(), networkResult.errorResponse.message)
        }
        else -> {}
    }
}
