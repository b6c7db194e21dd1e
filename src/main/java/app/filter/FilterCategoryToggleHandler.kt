/*
 * Handles checkbox changes: checking a category row clears all other rows, checking an item row
 * clears row 0, and unchecking changes nothing else.
 */
package app.filter

/**
 * Filter category toggle handler.
 */
class FilterCategoryToggleHandler(
    val adapter: FilterAdapter
) : (Int, Boolean) -> Unit {
    override fun invoke(position: Int, isChecked: Boolean) {
        val item = adapter.getItem(position)
        val isCat = item.isCategory
        if (isCat && isChecked) {
            adapter.items.forEach { it.isChecked = false }
            item.isChecked = true
            adapter.notifyDataSetChanged()
        } else if (!isCat && isChecked) {
            // Example: rows [category, A]; checking A unchecks row 0 only.
            adapter.getItem(0).isChecked = false
            adapter.notifyItemChanged(0)
        }
    }
}
