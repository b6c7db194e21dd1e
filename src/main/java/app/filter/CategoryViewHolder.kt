/*
 * Binds a plain category row; the binding's textView is cast to TextView and shows the name.
 */
package app.filter

import android.widget.TextView
import app.binding.RuleItemBinding
import app.ui2.ItemViewHolder

class CategoryViewHolder(private val binding: RuleItemBinding) :
    ItemViewHolder<FilterCategoryModel>(binding) {
    override fun bind(data: FilterCategoryModel) {
        (binding.textView as TextView).text = data.name
    }
}
