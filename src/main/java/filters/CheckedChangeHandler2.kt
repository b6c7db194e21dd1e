/*
 * Implements one CompoundButton listener that picks one of three behaviours by handlerType. For 0,
 * a paid-form option becomes exclusive and records expense type 1. For 1, a filter category
 * mirrors its check state and reports its row. Any other value reports a registered-card toggle
 * and clears the model only on uncheck. target and extra are cast inside each branch, so each
 * handlerType must be built with its matching pair or a ClassCastException is thrown.
 */
package filters

import android.view.View
import android.widget.CompoundButton
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardItemModel
import app.filter.CategorySelectViewHolder
import app.filter.FilterCategoryModel
import cardsui.RegisteredCardViewHolder
import app.binding.BriviDexThreePaidBinding

class CheckedChangeHandler2(
    // Selects which of the shared listeners this instance acts as
    val handlerType: Int,
    val target: Any,
    val extra: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (handlerType) {
            0 -> {
                val binding = target as BriviDexThreePaidBinding
                val expenseType = extra as kotlin.jvm.internal.Ref.IntRef
                // Only checking reacts, and unchecking leaves the form as it is. The two sibling
                // radio buttons are cleared and the amount input is emptied, hidden and stripped
                // of its error, because type 1 carries no amount.
                if (isChecked) {
                    binding.radioButton1.isChecked = false
                    binding.radioButton3.isChecked = false
                    binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                    val amountInput = binding.textInputEditTextMasaExpenses
                    amountInput.text?.clear()
                    amountInput.visibility = View.GONE
                    // expenseType is a shared IntRef, so this write is the value that
                    // FreeSubmitHandler-style submit code later reads from the same ref.
                    expenseType.element = 1
                    binding.textInputLayoutMasaExpenses.error = null
                }
            }
            1 -> {
                val category = target as FilterCategoryModel
                val holder = extra as CategorySelectViewHolder
                // The model is updated before the callback, so a listener that reads the category
                // already sees the new state.
                category.isChecked = isChecked
                val listener = holder.listener
                if (listener != null) {
                    listener(holder.adapterPosition, isChecked)
                }
            }
            else -> {
                val registeredViewHolder = target as RegisteredCardViewHolder
                val data = extra as RegisteredCardItemModel
                val listener = registeredViewHolder.onCheckedChange
                if (listener != null) {
                    listener(registeredViewHolder.adapterPosition, isChecked)
                }
                // A check is only reported to the listener and is never written to data here; only
                // an uncheck writes false to the model.
                if (!isChecked) {
                    data.isChecked = false
                }
            }
        }
    }
}
