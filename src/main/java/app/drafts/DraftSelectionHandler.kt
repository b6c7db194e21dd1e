/*
 * Handles the result of a draft delete request. A success carrying true removes the matching row
 * and animates its removal, and an error shows its message in a dialog. Any other result,
 * including a success carrying false, changes nothing.
 */
package app.drafts

import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.brividex.MasaModel

class DraftSelectionHandler(
    val adapter: DraftsAdapter,
    val fragment: DraftsDialogFragment,
    val model: MasaModel
) : Function1<Any?, Unit> {
    override fun invoke(variable: Any?) {
        val result = variable as NetworkResult<*>

        if (result is NetworkResult.SuccessResult<*> && result.data as Boolean) {
            // Every row is scanned and the last one equal to the model wins. For rows [A, B, C]
            // and model B the index is 1, and with no match it stays -1 so nothing is removed.
            var index = -1
            adapter.items.forEachIndexed { i, item ->
                if (item != model) {
                    return@forEachIndexed
                }
                index = i
            }

            if (index >= 0) {
                adapter.removeItem(index)
                adapter.notifyItemRemoved(index)
            }
        } else if (result is NetworkResult.ErrorResult) {
            fragment.requireContext().let {
                DialogHelper.showSimpleErrorDialog(it, result.errorResponse.message)
            }
        }
    }
}
