package filters

import android.view.View
import android.widget.CompoundButton
import binding.FreeFormBinding
import kotlin.jvm.internal.Ref

/**
 * Selects the expense type without an amount: clears and hides the amount field.
 */
class FreeTypeCheckListener(
    private val expenseView: FreeFormBinding,
    private val expenseType: Ref.IntRef
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        with(expenseView) {
            if (isChecked) {
                radioButtonAverage.isChecked = false
                radioButtonNegotiation.isChecked = false
                checkBoxExpense.isChecked = true
                // The amount is cleared before the field is hidden, so a stale amount doesn't stay
                // behind the hidden field.
                editTextAmount.text?.clear().also { editTextAmount.visibility = View.GONE }
                expenseType.element = 1
                // This clears any amount error, since the free type needs no amount.
                inputLayoutAmount.error = null
            }
        }
    }
}
