package app.filter

import app.binding.CheckBoxPairBinding
import app.ui2.ItemViewHolder
import filters.CheckedChangeHandler

/**
 * Filter item view holder.
 */
class FilterItemViewHolder(
    val binding: CheckBoxPairBinding,
    val listener: kotlin.jvm.functions.Function2<Int, Boolean, Unit>
) : ItemViewHolder<FilterCategoryModel>(binding) {
    /**
     * The listener is cleared before isChecked is set, so restoring state on a recycled view never
     * fires the previous item's handler.
     */
    override fun bind(data: FilterCategoryModel) {
        with(binding) {
            checkBox2.text = data.name
            checkBox2.setOnCheckedChangeListener(null)
            checkBox2.isChecked = data.isChecked

            // Apply checked change handler.
            checkBox2.setOnCheckedChangeListener(CheckedChangeHandler(1, data, this@FilterItemViewHolder))
        }
    }
    companion object {
        const val VIEW_TYPE: Int = 0
    }
}
