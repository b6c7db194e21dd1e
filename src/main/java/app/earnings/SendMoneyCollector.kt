/*
 * Observes the withdrawal request from the earnings view model and updates the send dialog's UI
 * for each result. An empty result hides the send button and shows a progress indicator. An error
 * hides the indicator, restores the button and shows the server's message in an error dialog.
 * Success runs the fragment's success callback, sets RESULT_OK on the host activity, shows a
 * non-cancelable info dialog and dismisses the send dialog. Observation follows the fragment's
 * view lifecycle, so collect needs that view to exist.
 */
package app.earnings

import android.app.Activity.RESULT_OK
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import com.dralerex.wellemex.R
import com.dralerex.wellemex.databinding.WithdrawInfoDialogLayoutBinding
import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import app.binding.EarningsBinding
import app.dialog.CancelDialogClickListener
import app.dialog.DialogHelper
import app.deeplink.ViewUtils
import app.api.NetworkResult

class SendMoneyCollector(
    private val fragment: SendMoneyToAccountDialogFragment,
    private val viewModel: Lazy<EarningsViewModel>,
    private val binding: EarningsBinding
) {

    suspend fun collect() {
        viewModel.value.withdraw().observe(fragment.viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.EmptyResult -> {
                    ViewUtils.show(
                        binding.progressIndicator
                    )
                    binding.buttonSend.isInvisible = true
                }
                is NetworkResult.SuccessResult -> {
                    fragment.onSuccessCallback?.invoke()
                    // Clearing the callback after invoking it stops it from firing again if
                    // another success is delivered.
                    fragment.onSuccessCallback = null
                    fragment.activity?.setResult(RESULT_OK)

                    val view =
                        LayoutInflater.from(fragment.requireContext())
                            .inflate(R.layout.withdraw_info_dialog_layout, null, false)
                    // This local binding shadows the constructor's binding, so from here on,
                    // binding refers to the info dialog layout.
                    val binding = WithdrawInfoDialogLayoutBinding.bind(view)
                    val alertDialog = AlertDialog.Builder(fragment.requireContext())
                    alertDialog.setView(binding.root)
                    // Back presses and outside taps cannot close the dialog; only the close button
                    // wired below does.
                    alertDialog.setCancelable(false)
                    val dialog = alertDialog.create()
                    dialog.show()
                    binding.buttonClose.setOnClickListener(CancelDialogClickListener(dialog, 0))
                    fragment.dismiss()
                }
                is NetworkResult.ErrorResult -> {
                    binding.progressIndicator.isInvisible = true
                    ViewUtils.show(
                        binding.buttonSend
                    )
                    DialogHelper.showSimpleErrorDialog(
                        fragment.requireContext(),
                        result.errorResponse.message
                    )
                }
                else -> {}
            }

        }
    }

}
