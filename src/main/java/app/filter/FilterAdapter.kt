/*
 * Lists FilterCategoryModel rows in one of three layouts picked by getItemViewType: plain category
 * text in category mode, otherwise a radio button for category items and a checkbox for the rest.
 * The radio and checkbox holders get the adapter's listener, which must be assigned before those
 * rows are created.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import app.binding.CheckBoxPairBinding
import app.binding.QuestionsDropdownItemBinding
import app.binding.RuleItemBinding
import app.ui2.ItemAdapter
import app.ui2.ItemViewHolder
import com.dralerex.wellemex.R

class FilterAdapter : ItemAdapter<FilterCategoryModel>() {
    /**
     * Changing this changes the view type of every row; nothing in this adapter rebinds rows when
     * it changes.
     */
    var isCategoryMode = true
    /**
     * True when every row is checked; the apply click then writes no category or theme filter.
     */
    val allSelected: Boolean
        get() = items.all { it.isChecked }
    /**
     * Read in onCreateViewHolder for type 2 and the default branch; if it is unassigned, it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: (Int, Boolean) -> Unit

    /**
     * Example: with isCategoryMode false and item.isCategory true the row gets type 2, so a
     * CategorySelectViewHolder; category mode forces type 1 for every row.
     */
    override fun getItemViewType(position: Int): Int =
        if (isCategoryMode) 1
        else {
            val item = getItem(position)
            if (item.isCategory) {
                2
            } else
                super.getItemViewType(position)
        }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder<FilterCategoryModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: ItemViewHolder<FilterCategoryModel> = when (viewType) {
            1 -> {
                val view = layoutInflater.inflate(R.layout.filter_category_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")
                val textView = view as TextView
                // The layout's root is the TextView itself, so it fills both the root slot and the
                // text slot of the binding.
                CategoryViewHolder(
                    RuleItemBinding(textView, textView, 1)
                )
            }

            2 -> {
                val view = layoutInflater.inflate(R.layout.filter_category_select_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")
                val radioButton = view as RadioButton
                CategorySelectViewHolder(
                    QuestionsDropdownItemBinding(radioButton, radioButton, 0), listener
                )
            }

            else -> {
                val view = layoutInflater.inflate(R.layout.filter_theme_multi_choice_item_layout, parent, false)
                    ?: throw NullPointerException("rootView")
                val checkBox = view as CheckBox
                FilterItemViewHolder(
                    CheckBoxPairBinding(checkBox, checkBox, 1),
                    listener
                )
            }
        }

        return holder
    }
}
