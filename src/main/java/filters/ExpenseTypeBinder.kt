package filters

import app.binding.FreeFormBinding
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import app.api.NetworkResult
import format.toAmountText

class ExpenseTypeBinder(
    val binding: FreeFormBinding,
    val fragment: BriviDexThreeFreeFragment
) : (Any) -> Unit {
    /**
     * Prefills the expense controls from a loaded masa. An error result, a missing payment or
     * expense, or an unknown type changes nothing.
     */
    override fun invoke(result: Any) {
        val masaResult = result as NetworkResult<*>
        if (masaResult is NetworkResult.SuccessResult) {
            val prefillMasa = masaResult.data as MasaModel
            prefillMasa.payment?.expense?.let { expense ->
                when (expense.type) {
                    0 -> {
                        val avg = expense.averageAmount
                        // With a null average, or one above fragment.limit, nothing is filled and
                        // the indicator stays unchecked.
                        if (avg != null) {
                            val value = avg.toDouble()
                            if (value <= fragment.limit) {
                                binding.averageAmountInput.setText(value.toAmountText())
                                binding.expenseIndicator.isChecked = true
                            }
                        }
                    }
                    1 -> {
                        binding.typeOneOption.isChecked = true
                        binding.expenseIndicator.isChecked = true
                    }
                    2 -> {
                        binding.typeTwoOption.isChecked = true
                        binding.expenseIndicator.isChecked = true
                    }
                }
            }
        }
    }
}
