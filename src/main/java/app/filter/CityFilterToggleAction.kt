/*
 * Handles a tap on a city row: it flips the row's checked state, redraws that one row, and records
 * the change in the view model's selected cities.
 */
package app.filter

import com.dralerex.wellemex.ui.masa.list.filter.FilterCityDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel

class CityFilterToggleAction(
    private val adapter: MultiChoiceAdapter,
    private val cityViewModel: Lazy<FilterCityViewModel>
) : (Int, FilterItemModel) -> Unit {
    override fun invoke(position: Int, item: FilterItemModel) {
        item.isChecked = !item.isChecked
        adapter.notifyItemChanged(position)

        val TAG = FilterCityDialogFragment.DEFAULT_VALUE
        val isChecked = item.isChecked
        val currentSelected = cityViewModel.value.selectedCities
        val text = item.text
        // Selection is keyed by the item's text, so checking adds that text and unchecking removes
        // it.
        if (isChecked) {
            currentSelected.add(text)
        } else {
            currentSelected.remove(text)
        }
    }
}
