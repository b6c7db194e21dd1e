/*
 * Handles a position selection on the paid form. Position 0 keeps the paid form and syncs the net
 * amount views with the fee input. Any other position navigates to the free fragment, so on both
 * forms position 0 stands for the paid screen.
 */
package filters

import android.view.View
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import androidx.navigation.fragment.NavHostFragment

class PaidAmountToggleHandler(
    val binding: BriviDexThreePaidBinding,
    val paidFragment: BriviDexThreePaidFragment
) : (Any) -> Unit {
    override fun invoke(position: Any) {
        if ((position as Number).toInt() == 0) {
            // The net amount views and the fee indicator follow the fee input: non-blank text shows them,
            // and null or blank text hides them.
            val hasText = !binding.textInputEditTextFee.text.isNullOrBlank()
            if (hasText) {
                binding.textViewNetAmount.visibility = View.VISIBLE
                binding.textViewNetAmountTitle.visibility = View.VISIBLE
                binding.briviDexGuideIndicatorLayoutMasaFee.setChecked(true)
            } else {
                binding.textViewNetAmount.visibility = View.GONE
                binding.textViewNetAmountTitle.visibility = View.GONE
                binding.briviDexGuideIndicatorLayoutMasaFee.setChecked(false)
            }
        } else {
            // Navigates with no arguments and no navigation options.
            NavHostFragment.findNavController(paidFragment)
                .navigate(R.id.action_global_briviDexThreeFreeFragment, null, null)
        }
    }
}
