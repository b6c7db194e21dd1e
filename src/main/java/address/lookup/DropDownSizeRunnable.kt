/*
 * Fits the search field's dropdown inside the bottom sheet, leaving the offset as a margin on each
 * side and as the drop below the field.
 */
package address.lookup

import app.binding.FragmentMapAddressBinding
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressFragment

class DropDownSizeRunnable(
    private val binding: FragmentMapAddressBinding,
    private val fragment: MapAddressFragment,
    private val dropDownOffset: Int,
) : java.lang.Runnable {

    override fun run() {
        // Example: a 1000 px sheet with offset 16 gives 968 px. The !! throws if the fragment's
        // binding is null when this runs.
        val desiredWidth = fragment.binding!!.bottomSheetLayout.width - dropDownOffset * 2
        binding.searchTextView.dropDownWidth = desiredWidth
        binding.searchTextView.dropDownVerticalOffset = dropDownOffset
    }

}
