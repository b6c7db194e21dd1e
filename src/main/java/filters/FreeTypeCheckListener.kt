/*
 * When its button is checked, deselects the other two expense options, marks the expense step
 * complete, empties and hides the amount field, clears its error and records expense type 1;
 * unchecking does nothing.
 */
package filters

import android.view.View
import android.widget.CompoundButton
import app.binding.FreeFormBinding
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
                radioButton1.isChecked = false
                radioButton3.isChecked = false
                briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                // Visibility is set to GONE even when text is null, since also runs on the null
                // result of ?. as well.
                textInputEditTextMasaExpenses.text?.clear().also { textInputEditTextMasaExpenses.visibility = View.GONE }
                expenseType.element = 1
                textInputLayoutMasaExpenses.error = null
            }
        }
    }
}
