/*
 * Handles the network result of the first create step. While the shared flag is true, a success
 * navigates to the second step. An error with a non-empty validation map shows a toast and marks
 * the matching form fields, and an error without one shows a generic error dialog. Any other
 * result kind does nothing.
 */
package app.ui.masa

import app.api.NetworkResult
import app.dialog.DialogHelper
import androidx.navigation.fragment.NavHostFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment
import com.dralerex.wellemex.ui.brividex.createmasaone.showValidationErrors
import kotlin.jvm.internal.Ref

/** Moves on to the next step on success, or shows the errors of a failed result. */
class BriviDexOneStateHandler(
    private val state: Ref.BooleanRef,
    private val fragment: BriviDexOneFragment,
) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(result: NetworkResult<*>) {
        with(fragment) {
            // The flag is a shared reference that is read on every call, so whoever holds it can
            // switch handling on and off without replacing this handler; while it is false, every
            // result is ignored.
            if (!state.element) return

            if (result is NetworkResult.SuccessResult<*>) {
                NavHostFragment.findNavController(this).navigate(R.id.action_briviDexOneFragment_to_briviDexTwoFragment, null, null)
            } else if (result is NetworkResult.ErrorResult) {
                val validation = result.errorResponse.validation
                if (!validation.isNullOrEmpty()) {
                    val i = BriviDexOneFragment.DEFAULT_VALUE

                    briviDexOneViewModel

                    // Maps each server validation key onto the matching form fields
                    val fieldErrs = validation.entries.fold(LinkedHashMap<MasaField, String?>()) { map, entry ->
                        map.apply {
                            // A field matches when the server key contains the field's key,
                            // ignoring case, so one key can fill several fields and a later key
                            // can overwrite an earlier message for the same field. Only the first
                            // message of each entry is kept, or null if its list is empty.
                            MasaField.values().forEach { field ->
                                if (entry.key.contains(field.key, ignoreCase = true)) {
                                    put(
                                        field,
                                        entry.value.firstOrNull(),
                                    )
                                }
                            }
                        }
                    }
                    showToast(R.string.please_fill_required_fields)
                    showValidationErrors(fieldErrs)
                } else {
                    DialogHelper.showSimpleErrorDialog(
                        requireContext(),
                        getString(R.string.general_error_message),
                    )
                }
            }
        }
    }
}
