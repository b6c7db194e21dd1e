/*
 * Handles a tap on a tag row: it flips the row's checked state, redraws that row, and records the
 * change in the view model's selected tags.
 */
package app.filter

import com.dralerex.wellemex.ui.masa.list.filter.FilterTagDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel

class TagFilterToggleAction(
    private val adapter: MultiChoiceAdapter,
    private val tagViewModel: Lazy<FilterTagViewModel>
) : (Int, FilterItemModel) -> Unit {
    override fun invoke(position: Int, item: FilterItemModel) {
        item.isChecked = !item.isChecked
        adapter.notifyItemChanged(position)

        val TAG = FilterTagDialogFragment.DEFAULT_VALUE
        val isChecked = item.isChecked
        val currentSelected = tagViewModel.value.selectedTags
        val text = item.text
        // Tags are tracked by item text, so checking adds the text and unchecking removes it.
        if (isChecked) {
            currentSelected.add(text)
        } else {
            currentSelected.remove(text)
        }
    }
}
