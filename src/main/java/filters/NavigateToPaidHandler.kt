/*
 * Navigates from the free form to the paid fragment when the selected position is 0, and does
 * nothing for any other position; a non-Number argument makes the cast throw.
 */
package filters

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import androidx.navigation.fragment.NavHostFragment

class NavigateToPaidHandler(
    val fragment: BriviDexThreeFreeFragment
) : (Any) -> Unit {
    override fun invoke(position: Any) {
        if ((position as Number).toInt() == 0) {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_global_briviDexThreePaidFragment, null, null)
        }
    }
}
