/*
 * Prefills the free form's expense section from a loaded masa result, selecting controls by
 * payment.expense.type. A non-success result, a null payment or expense, or a type other than 0, 1
 * or 2 leaves the form untouched. Types 1 and 2 check their radio button, and every branch that
 * writes something also checks the expenses indicator.
 */
package filters

import app.binding.FreeFormBinding
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import app.api.NetworkResult
import util.formatted

class ExpenseTypeBinder(
    val binding: FreeFormBinding,
    val fragment: BriviDexThreeFreeFragment
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        val masaResult = result as NetworkResult<*>
        if (masaResult is NetworkResult.SuccessResult<*>) {
            val prefillMasa = masaResult.data as MasaModel
            prefillMasa.payment?.expense?.let { expense ->
                when (expense.type) {
                    0 -> {
                        val avg = expense.averageAmount
                        if (avg != null) {
                            val value = avg.toDouble()
                            // Type 0 is shown only when the average is at most fragment.limit.
                            // With a limit of 500, an average of 450 is written formatted and the
                            // indicator is checked. An average of 600 leaves the field empty and
                            // the indicator as it was. A null average does nothing.
                            if (value <= fragment.limit) {
                                binding.textInputEditTextMasaExpenses.setText(value.formatted)
                                binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                            }
                        }
                    }
                    1 -> {
                        binding.radioButton2.isChecked = true
                        binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                    }
                    2 -> {
                        binding.radioButton3.isChecked = true
                        binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                    }
                }
            }
        }
    }
}
