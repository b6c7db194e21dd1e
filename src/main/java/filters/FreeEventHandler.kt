/*
 * Handles the masa post result for the free form. Results seen before the submit handler sets
 * submitted are dropped. A success opens the preview with the returned masa and finishes the host
 * activity. An error with validation entries maps them to field errors, shows a toast and marks
 * the fields; any other error shows a dialog with the server detail or a general message.
 */
package filters

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.ViewModelLazy
import app.api.NetworkResult
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeViewModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import java.util.LinkedHashMap

class FreeEventHandler(
    val submitted: kotlin.jvm.internal.Ref.BooleanRef,
    val fragment: BriviDexThreeFreeFragment,
    val viewModel: Lazy<BriviDexThreeViewModel>
) : (Any) -> Unit {
    override fun invoke(event: Any) {
        val result = event as NetworkResult<*>
        if (!submitted.element) return
        // Any NetworkResult that is neither success nor error falls to the empty branch and is
        // ignored.
        when (result) {
            is NetworkResult.SuccessResult<*> -> {
                val intent = Intent(fragment.requireContext(), MasaPreviewActivity::class.java)
                intent.putExtra(
                    "MASA_MODEL_EXTRA_KEY",
                    result.data as Parcelable
                )
                fragment.startActivity(intent)
                // Finishing after startActivity removes the form activity from the back stack, so
                // leaving the preview does not return to the filled form.
                fragment.requireActivity().finish()
            }
            is NetworkResult.ErrorResult -> {
                val errorResponse = result.errorResponse
                if (!errorResponse.validation.isNullOrEmpty()) {
                    // The isNullOrEmpty check above guarantees that validation is non-null here,
                    // so the !! cannot throw.
                    val fieldErrors = viewModel.value.mapErrors(errorResponse.validation!!)
                    fragment.showToast(R.string.please_fill_required_fields)
                    BriviDexThreeFreeFragment.validateFields(fragment, fieldErrors as LinkedHashMap<FeeCategory, String?>)
                } else {
                    DialogHelper.showSimpleErrorDialog(
                        fragment.requireContext(),
                        errorResponse.detail ?: fragment.getString(R.string.general_error_message)
                    )
                }
            }
            else -> {}
        }
    }
}
