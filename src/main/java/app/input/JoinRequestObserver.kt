/*
 * Reacts to each state of the join-request call on the questions screen. A pending empty result
 * shows the progress indicator and hides the complete button. An error reverses that and shows the
 * error message in a dialog. A success either opens payment or closes the screen, and
 * ObserverDelegate wraps this class as a lifecycle Observer.
 */
package app.input

import android.app.Activity
import android.content.Intent
import app.api.NetworkResult
import app.binding.MasaQuestionsBinding
import app.deeplink.ViewUtils
import app.dialog.DialogHelper
import com.dralerex.wellemex.ui.masa.detail.JoinRequestResponseModel
import com.dralerex.wellemex.ui.masa.payment.PaymentActivity
import com.dralerex.wellemex.ui.masa.questions.MasaQuestionsActivity

class JoinRequestObserver(
    private val activity: MasaQuestionsActivity,private val expense:String,private val masaId:String
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (value) {
            is NetworkResult.EmptyResult -> {
                ViewUtils.show((activity.viewBinding as MasaQuestionsBinding).progressIndicator)
                ViewUtils.hide((activity.viewBinding as MasaQuestionsBinding).buttonComplete)
            }
            is NetworkResult.SuccessResult<*> -> {
                val responseModel = value.data as JoinRequestResponseModel
                // Only PaymentPending and PaymentFailed lead to payment; any other status counts
                // as joined, so the screen returns RESULT_OK and finishes.
                if (responseModel.status == "PaymentPending" || responseModel.status == "PaymentFailed"
                ) {
                    // With an empty expense the payment screen is not opened, and a generic error
                    // dialog with no message appears instead.
                    if (expense != "") {
                        val intent = Intent(activity, PaymentActivity::class.java)
                        intent.putExtra("MASA_ID_EXTRA_KEY", masaId)
                        intent.putExtra("MASA_EXPENSE_EXTRA_KEY", expense)
                        // The payment result comes back through the activity's launcher, not
                        // through this observer.
                        activity.activityResultLauncher.launch(intent)
                    } else {
                        DialogHelper.showSimpleErrorDialog(activity, null)
                    }
                } else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            is NetworkResult.ErrorResult -> {
                ViewUtils.hide((activity.viewBinding as MasaQuestionsBinding).progressIndicator)
                ViewUtils.show((activity.viewBinding as MasaQuestionsBinding).buttonComplete)
                val errResponse = value.errorResponse
                DialogHelper.showSimpleErrorDialog(activity, errResponse.message)
            }
        }
    }
}
