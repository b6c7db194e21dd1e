/*
 * Handles checked changes in one of two ways chosen by type, casting target and payload to the
 * types that branch needs; a wrong pairing of type and arguments fails with ClassCastException.
 */
package filters

import android.view.View
import app.binding.FreeFormBinding
import app.filter.FilterCategoryModel
import app.filter.FilterItemViewHolder
import kotlin.jvm.internal.Ref

/**
 * Checked change listener: type 0 selects the average expense option of the free form,
 * any other type stores the state on a filter item and notifies its holder.
 */
class CheckedChangeHandler(
    private val type: Int,
    private val target: Any,
    private val payload: Any
) : android.widget.CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: android.widget.CompoundButton?,
        isChecked: Boolean
    ) {
        when (type) {
            0 -> {
                val binding = target as FreeFormBinding
                val expenseType = payload as Ref.IntRef
                // Only a check acts; unchecking leaves the form and expenseType unchanged. The
                // indicator is set only when an amount is already entered.
                if (isChecked) {
                    binding.radioButton2.isChecked = false
                    binding.radioButton3.isChecked = false
                    binding.textInputEditTextMasaExpenses.visibility = View.VISIBLE
                    binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(
                        !binding.textInputEditTextMasaExpenses.text.isNullOrEmpty())
                    expenseType.element = 0
                }
            }

            else -> {
                val item = target as FilterCategoryModel
                val holder = payload as FilterItemViewHolder
                // The model is updated before the listener is called, so the listener sees the new
                // state; a null listener is skipped.
                item.isChecked = isChecked
                holder.listener?.invoke(
                    holder.adapterPosition,
                    isChecked
                )
            }
        }
    }
}
