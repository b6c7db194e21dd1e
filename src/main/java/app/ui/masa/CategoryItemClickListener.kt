/*
 * Handles a category pick in the create form. It clears the category error, asks for the picked
 * category's themes, drops any chosen theme, stores the category in the spinner tag for submit,
 * and refreshes the next button.
 */
package app.ui.masa

import android.view.View
import android.widget.AdapterView
import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment

class CategoryItemClickListener(private val fragment: BriviDexOneFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.binding!!.textInputLayoutCategory.error = null
        val selectedCategory = fragment.briviDexViewModel.categories.value?.get(position)
        // If the categories list is unset or the category has no id, -1 is passed.
        fragment.briviDexOneViewModel.loadThemes(selectedCategory?.id ?: -1)
        fragment.selectedThemeId = null
        fragment.binding!!.spinnerCategory.tag = selectedCategory
        fragment.updateNextButtonState()
    }
}
