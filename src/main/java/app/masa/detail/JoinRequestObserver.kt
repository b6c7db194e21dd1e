/*
 * Tracks the join request's result, showing the progress indicator in place of the join button
 * while it runs. On success the data is read as a join request model. A pending or failed payment
 * opens the payment screen through the activity's launcher with the item id and fee, and any other
 * status reloads the item detail. Errors restore the button and show the server message.
 */
package app.masa.detail

import android.content.Intent
import android.view.View
import app.api.NetworkResult
import app.binding.MasaDetailBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.masa.detail.JoinRequestResponseModel
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.payment.PaymentActivity

class JoinRequestObserver (
    private val binding: MasaDetailBinding,
    private val expenseAmount: Int,
    private val activity: MasaDetailActivity
) : (NetworkResult<Any?>) -> Unit {

    override fun invoke(response: NetworkResult<Any?>) {
        when(response) {
            is NetworkResult.EmptyResult, is NetworkResult.Loading -> {
                binding.progressIndicator.visibility = View.VISIBLE
                binding.buttonJoinNow.visibility = View.INVISIBLE
            }
            is NetworkResult.SuccessResult -> {
                binding.progressIndicator.visibility = View.INVISIBLE
                binding.buttonJoinNow.visibility = View.VISIBLE
                // The cast throws ClassCastException if the success data is not a
                // JoinRequestResponseModel.
                val data = response.data as JoinRequestResponseModel
                when (data.status) {
                    "PaymentPending", "PaymentFailed" -> {
                        // A zero amount keeps the fee already stored on the activity; an amount of
                        // 150 replaces it with "150" before the intent reads masaFee.
                        if (expenseAmount != 0) {
                            activity.masaFee = expenseAmount.toString()
                        }
                        activity.masaDetailLauncher.launch(Intent(activity, PaymentActivity::class.java).apply {
                            putExtra("MASA_ID_EXTRA_KEY", activity.mMasaId)
                            putExtra("MASA_EXPENSE_EXTRA_KEY", activity.masaFee)
                        })
                    }
                    else -> {
                        activity.viewModel.getMasaDetail(activity.mMasaId)
                    }
                }
            }
            is NetworkResult.ErrorResult -> {
                binding.progressIndicator.visibility = View.INVISIBLE
                binding.buttonJoinNow.visibility = View.VISIBLE
                DialogHelper.showSimpleErrorDialog(activity, errorMessage = response.errorResponse.message)
            }
        }
    }
}
