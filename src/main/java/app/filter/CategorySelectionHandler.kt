/*
 * On a category tap while the adapter lists categories, replaces the list with that category's
 * items and leaves category mode; other taps do nothing.
 */
package app.filter

import com.dralerex.wellemex.ui.masa.list.filter.FilterCategoryDialogFragment

/**
 * Category selection handler.
 */
class CategorySelectionHandler(
    val adapter: FilterAdapter,
    val fragment: FilterCategoryDialogFragment
) : (Int, FilterCategoryModel) -> Unit {
    override fun invoke(position: Int, data: FilterCategoryModel) {
        // In category mode, show the items of the selected category instead.
        if (adapter.isCategoryMode) {
            // Matched by id in the fragment arguments; an unknown id changes nothing.
            val selectedCat = fragment.mArgs.categories.firstOrNull { it.id == data.id }
            selectedCat?.let { cat ->
                adapter.isCategoryMode = false
                adapter.setItems(with(fragment) { cat.buildCategoryItems() })
                adapter.notifyDataSetChanged()
            }
        }
    }
}
