/*
 * Builds and posts a free masa once the form reports valid. The shared expenseType ref and the
 * amount field become an ExpenseModel inside a PaymentModel whose first value is 1. That payment
 * goes onto a copy of the current masa with ticketControl cleared. The paid ViewModel then lists
 * the missing fields and the fragment marks them. Only when validateFields returns false is
 * submitted set, which lets FreeEventHandler act, and the copy posted.
 */
package filters

import androidx.lifecycle.ViewModelLazy
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.ExpenseModel
import com.dralerex.wellemex.ui.brividex.PaymentModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeViewModel
import app.binding.FreeFormBinding
import util.double
import java.util.LinkedHashMap

class FreeSubmitHandler(
    val expenseType: kotlin.jvm.internal.Ref.IntRef,
    val binding: FreeFormBinding,
    val fragment: BriviDexThreeFreeFragment,
    val submitted: kotlin.jvm.internal.Ref.BooleanRef,
    val masaViewModel: Lazy<BriviDexViewModel>,
    val paidViewModel: Lazy<BriviDexThreeViewModel>
) : (Any) -> Unit {

    override fun invoke(valid: Any) {
        // Runs only when the form reports valid. The payment and ticketControl changes go to the
        // copied masa, not to the object returned by getMasaModel().
        if (valid as Boolean) {
            // Only the average-amount expense type carries an amount
            val averageAmount: Double? =
                if (expenseType.element == 0 && !binding.textInputEditTextMasaExpenses.text.isNullOrEmpty()) {
                    // The type is tested first, so type 1 or 2 gives a null amount even when the
                    // field still holds text, and type 0 with empty text also gives null.
                    binding.textInputEditTextMasaExpenses.text.toString().double
                } else {
                    null
                }
            val expense = ExpenseModel(expenseType.element, averageAmount)
            val payment = PaymentModel(1, null, expense, null)
            val submittedCopy = masaViewModel.value.getMasaModel().copy()
            submittedCopy.payment = payment
            submittedCopy.ticketControl = null
            val errors = paidViewModel.value.getMissingFields(submittedCopy)
            // Every missing field maps to a null message. associateWith builds a LinkedHashMap, so
            // the cast holds and the getMissingFields order is kept.
            val fieldErrors = errors.associateWith<FeeCategory, String?> { null } as LinkedHashMap<FeeCategory, String?>
            if (!BriviDexThreeFreeFragment.validateFields(fragment, fieldErrors)) {
                // submitted is set before postMasa, so a result delivered during the post is not
                // dropped by the result handler's gate.
                submitted.element = true
                masaViewModel.value.postMasa(submittedCopy)
            }
        }
    }
}
