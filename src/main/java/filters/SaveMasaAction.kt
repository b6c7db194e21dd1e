/*
 * Turns the paid form into a PaymentModel and a TicketControlModel, sets them on a copy of the
 * view model's masa, and asks the paid view model for missing fields. The fragment shows those
 * fields; only when it reports nothing to show is stateFlag set and the masa posted. Expense
 * handling follows expenseType, and the chosen rule is read from the tags on radioButtons.
 */
package filters

import android.widget.RadioButton
import androidx.core.view.children
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import com.dralerex.wellemex.ui.brividex.ExpenseModel
import com.dralerex.wellemex.ui.brividex.PaymentModel
import com.dralerex.wellemex.ui.brividex.TicketControlModel
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeViewModel
import util.double
import kotlin.jvm.internal.Ref

/**
 * Builds the payment and ticket control settings from the form and, when the form is valid
 * and shows no field errors, posts the updated masa.
 */
class SaveMasaAction(
    private val binding: BriviDexThreePaidBinding,
    private val expenseType: Ref.IntRef,
    private val radioButtons: List<RadioButton>,
    private val fragment: BriviDexThreePaidFragment,
    private val stateFlag: Ref.BooleanRef,
    private val mainViewModel: Lazy<BriviDexViewModel>,
    private val paidViewModel: Lazy<BriviDexThreeViewModel>
) : (Boolean) -> Unit {
    override fun invoke(isFormValid: Boolean) {
        if (!isFormValid) return
        with(binding) {
            val selectedItemIndex = masaSwitchButtonMasaType.selectedItemIndex
            // The fee is read only for selected item 0: with index 1 the fee is null even if the
            // field holds text, and a blank field also gives null.
            val isFeePer = selectedItemIndex == 0
            val fee: Double? = if (isFeePer) {
                if (textInputEditTextFee.text.isNullOrBlank()) null
                else textInputEditTextFee.text.toString().double
            } else {
                null
            }
            // The amount is sent only for expense type 0; types 1 and 2 send a null amount.
            val amount: Double? = if (expenseType.element == 0) {
                if (textInputEditTextMasaExpenses.text.isNullOrEmpty()) null
                else textInputEditTextMasaExpenses.text.toString().double
            } else {
                null
            }
            // Emails are the texts of all chips in chipGroupEmail, in view order, read through
            // ChipTextMapper.
            val emails = if (switchButtonTicket.isChecked) {
                chipGroupEmail.children.map(ChipTextMapper).toList()
            } else null
            val ticketControl: TicketControlModel? = if (switchButtonTicket.isChecked)
                TicketControlModel(
                    true,
                    emails,
                    textViewStartTime.text.toString(),
                    textViewEndTime.text.toString()
                )
            else
                null

            val commission = ExpenseModel(
                expenseType.element,
                amount
            ).let { expense ->
                PaymentModel(
                    selectedItemIndex,
                    fee,
                    expense,
                    radioButtons.find { it.isChecked }?.tag as CancellationRuleModel?
                )
            }
            // payment and ticketControl are set on the copy, not on the object returned by
            // getMasaModel.
            val masa = mainViewModel.value.getMasaModel().copy()
            masa.payment = commission
            masa.ticketControl = ticketControl
            val result = paidViewModel.value.getMissingFields(masa)
            // Each missing field maps to a null message; LinkedHashMap keeps the order
            // getMissingFields returned.
            val map = LinkedHashMap<FeeCategory, String?>()
            for (element in result) {
                map[element] = null
            }
            // When showValidationErrors returns true, nothing is posted and the flag stays as it was.
            if (!fragment.showValidationErrors(map)) {
                stateFlag.element = true
                mainViewModel.value.postMasa(masa)
            }
        }
    }
}
