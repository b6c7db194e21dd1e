/*
 * Binds a category row shown as a radio button, restoring its checked state from the model.
 */
package app.filter

import android.widget.RadioButton
import app.binding.QuestionsDropdownItemBinding
import app.ui2.ItemViewHolder
import filters.CheckedChangeHandler2

class CategorySelectViewHolder(
    private val binding: QuestionsDropdownItemBinding,
    val listener: (position: Int, isChecked: Boolean) -> Unit
) : ItemViewHolder<FilterCategoryModel>(binding) {
    override fun bind(data: FilterCategoryModel) {
        (binding.textView as RadioButton).run {
            text = data.name
            // Removing the old listener first stops the programmatic isChecked update on a
            // recycled row from firing the previous row's handler.
            setOnCheckedChangeListener(null)
            isChecked = data.isChecked
            setOnCheckedChangeListener(CheckedChangeHandler2(1, data, this@CategorySelectViewHolder))
        }
    }

    companion object {
        const val viewType = 0
    }
}
