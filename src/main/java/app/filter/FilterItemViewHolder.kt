/*
 * Binds a FilterCategoryModel to a checkbox row: name, checked state, and a fresh change handler
 * per bind.
 */
package app.filter

import app.binding.CheckBoxPairBinding
import app.ui2.ItemViewHolder
import filters.CheckedChangeHandler

/**
 * Filter item view holder.
 */
class FilterItemViewHolder(
    val binding: CheckBoxPairBinding,
    val listener: (Int, Boolean) -> Unit
) : ItemViewHolder<FilterCategoryModel>(binding) {
    override fun bind(data: FilterCategoryModel) {
        with(binding) {
            checkBox.text = data.name
            // Detaching first keeps the old handler from firing when a recycled row receives the
            // new checked state.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = data.isChecked

            // Apply checked change handler.
            checkBox.setOnCheckedChangeListener(CheckedChangeHandler(1, data, this@FilterItemViewHolder))
        }
    }
    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
