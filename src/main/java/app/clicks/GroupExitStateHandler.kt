/*
 * Turns the states of a group exit request into dialogs: an empty result opens a loading dialog,
 * and success or error closes it and shows a status or error dialog. Any other result type is
 * ignored. The loading dialog is kept on the fragment so the later state can dismiss it.
 */
package app.clicks

import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import app.api.NetworkResult

/**
 * Reacts to the state of leaving a chat group with a loading, status or error dialog.
 */
class GroupExitStateHandler(
    private val fragment: SellaTraSettingsFragment,
) : (NetworkResult<*>) -> Unit {

    override fun invoke(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.EmptyResult -> {
                // EmptyResult is the loading state; the dialog is stored so the success or error
                // branch can close it.
                fragment.loadingDialog = DialogHelper.showLoadingDialog(fragment.requireContext(), null)
            }
            is NetworkResult.SuccessResult -> {
                // Relies on an EmptyResult having created loadingDialog earlier in the same
                // request.
                fragment.loadingDialog.dismiss()
                // Pressing the button reports true to the fragment's listener, if any, and then
                // closes the settings fragment.
                DialogHelper.showStatusDialog(
                    fragment.requireContext(),
                    fragment.getString(R.string.group_exited),
                    fragment.getString(R.string.group_exited_desc),
                    fragment.getString(R.string.ok),
                    retryListener = {
                        fragment.listener?.invoke(true)
                        fragment.dismiss()
                    }
                )
            }
            is NetworkResult.ErrorResult -> {
                fragment.loadingDialog.dismiss()
                // The message shown is the detail text of the error response.
                DialogHelper.showSimpleErrorDialog(
                    fragment.requireContext(),
                    result.errorResponse.detail
                )
            }
            else -> {}
        }
    }
}
