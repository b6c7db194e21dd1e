/*
 * Handles the masa post result for the paid form and acts only after isActive is set. A success
 * opens the preview with the returned masa as a Parcelable extra and finishes the host activity.
 * An error with validation entries is mapped by the ViewModel, announced with a toast and shown on
 * the fields, and other errors show a dialog with the detail or a general message.
 */
package filters

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModelLazy
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeViewModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import app.api.NetworkResult
import java.util.LinkedHashMap

class PaidSubmitResultHandler(
    val isActive: kotlin.jvm.internal.Ref.BooleanRef,
    val paidFragment: BriviDexThreePaidFragment,
    val viewModelLazy: Lazy<BriviDexThreeViewModel>
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        val r = result as NetworkResult<*>
        // Until a submit sets isActive, every result is dropped, including a success.
        if (!isActive.element) return
        when (r) {
            is NetworkResult.SuccessResult<*> -> {
                val intent = Intent(paidFragment.requireContext(), MasaPreviewActivity::class.java)
                intent.putExtra("MASA_MODEL_EXTRA_KEY", r.data as Parcelable)
                paidFragment.startActivity(intent)
                paidFragment.requireActivity().finish()
            }
            is NetworkResult.ErrorResult -> {
                val errorResponse = r.errorResponse
                if (!errorResponse.validation.isNullOrEmpty()) {
                    // validation is known to be non-empty at this point, so the !! holds.
                    val fieldErrors = viewModelLazy.value.mapErrors(errorResponse.validation!!)
                    paidFragment.showToast(R.string.please_fill_required_fields)
                    // The paid form marks fields through its own showValidationErrors method
                    // rather than the static validateFields used by the free form.
                    paidFragment.showValidationErrors(fieldErrors as LinkedHashMap<FeeCategory, String?>)
                } else {
                    DialogHelper.showSimpleErrorDialog(
                        paidFragment.requireContext(),
                        errorResponse.detail ?: paidFragment.getString(R.string.general_error_message)
                    )
                }
            }
            else -> {}
        }
    }
}
