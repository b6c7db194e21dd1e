/*
 * Drives the cancel-join sheet from a stream of network results. Empty and loading states swap the
 * action button for the spinner. Success reloads the detail and dismisses the sheet. Errors
 * restore the button and show the server's message in a dialog.
 */
package app.masa.detail

import android.view.View
import app.binding.ProgressButtonBinding
import app.deeplink.ViewUtils
import app.dialog.DialogHelper
import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity

internal class CancelJoinStateHandler(
    private val binding: ProgressButtonBinding,
    private val fragment: CancelJoinRequestFragment
) : Function1<NetworkResult<Any>, Unit> {
    override fun invoke(result: NetworkResult<Any>) {
        when (result) {
            is NetworkResult.EmptyResult, is NetworkResult.Loading -> {
                ViewUtils.show(binding.progressIndicator)
                // INVISIBLE rather than GONE keeps the button's space, so the sheet does not
                // change size while loading.
                binding.actionButton.visibility = View.INVISIBLE
            }
            is NetworkResult.SuccessResult<*> -> {
                // the detail behind the sheet is reloaded, so its button no longer says "waiting for permission"
                (fragment.activity as? MasaDetailActivity)?.run { viewModel.getMasaDetail(mMasaId) }
                fragment.dismiss()
            }
            is NetworkResult.ErrorResult -> {
                binding.progressIndicator.visibility = View.INVISIBLE
                ViewUtils.show(binding.actionButton)
                // requireContext throws if the fragment is no longer attached when the error
                // arrives.
                DialogHelper.showSimpleErrorDialog(
                    context = fragment.requireContext(),
                    errorMessage = result.errorResponse.message
                )
            }
        }
    }
}
