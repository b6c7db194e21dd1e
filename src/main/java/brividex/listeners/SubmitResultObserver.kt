/*
 * Handles the reply to postMasa, but only after SubmitClickHandler has set submitPending. Success
 * navigates according to the returned payment type. An error either shows a dialog or, when
 * validation details exist, turns them into per-field messages for validateFields.
 */
package brividex.listeners

import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel
import kotlin.jvm.internal.Ref
import app.api.NetworkResult

class SubmitResultObserver(
    private val submitPending: Ref.BooleanRef,
    private val fragment: BriviDexTwoFragment,
    private val viewModelDelegate: Lazy<BriviDexTwoViewModel>
) : Function1<NetworkResult<*>, Unit> {
    override fun invoke(result: NetworkResult<*>) {
        // Results that arrive before any submit, while the flag is still false, are ignored.
        if (submitPending.element) {
            when (result) {
                is NetworkResult.SuccessResult<*> -> {
                    val masaModel = result.data as MasaModel
                    // A null payment or null type counts as 0 and takes the paid route; any other
                    // type takes the free route.
                    if ((masaModel.payment?.type ?: 0) == 0) {
                        fragment.findNavController().navigate(
                            R.id.action_global_briviDexThreePaidFragment,
                            null as Bundle?,
                            null as NavOptions?
                        )
                    } else {
                        fragment.findNavController().navigate(
                            R.id.action_global_briviDexThreeFreeFragment,
                            null as Bundle?,
                            null as NavOptions?
                        )
                    }
                }

                is NetworkResult.ErrorResult -> {
                    val errorResponse = result.errorResponse
                    val validationErrors = errorResponse.validation
                    if (validationErrors.isNullOrEmpty()) {
                        val context = fragment.requireContext()
                        // Falls back to the general error string when detail is null.
                        val message = errorResponse.detail
                            ?: fragment.getString(R.string.general_error_message)
                        DialogHelper.showSimpleErrorDialog(
                            context = context,
                            errorMessage = message,
                        )
                    } else {
                        // Resolves the lazily created view model before parsing
                        viewModelDelegate.value
                        // Keeps the order in which fields are first matched; a later matching key
                        // replaces that field's message.
                        val parsedErrors = LinkedHashMap<BriviDexTwoField, String?>()
                        for ((field, messages) in validationErrors) {
                            for (target in BriviDexTwoField.values()) {
                                // The match is a case-insensitive substring test, so one
                                // validation key can fill several fields when it contains each of
                                // their keys.
                                if (field.contains(target.key, true)) {
                                    // Duplicates are dropped in first-seen order, so messages x,
                                    // x, y become x and y on two lines.
                                    parsedErrors[target] = messages.toSet().joinToString("\n")
                                }
                            }
                        }
                        fragment.showToast(R.string.please_fill_required_fields)
                        fragment.validateFields(parsedErrors)
                    }
                }

                else -> {
                }
            }
        }
    }
}
