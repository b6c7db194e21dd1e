package filters

import android.view.View
import app.binding.PaidFormBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import navigation.NavigationHelper

class PaidAmountToggleHandler(
    val binding: PaidFormBinding,
    val paidFragment: BriviDexThreePaidFragment
) : (Any) -> Unit {
    /**
     * Position 0 keeps this paid form. Any other position navigates to the free form.
     */
    override fun invoke(position: Any) {
        if ((position as Number).toInt() == 0) {
            // Both sections and the indicator follow the main input: non-blank text shows them,
            // and null or blank text hides them.
            val hasText = !binding.mainInput.text.isNullOrBlank()
            if (hasText) {
                binding.firstSection.visibility = View.VISIBLE
                binding.secondSection.visibility = View.VISIBLE
                binding.guideIndicator.isChecked = true
            } else {
                binding.firstSection.visibility = View.GONE
                binding.secondSection.visibility = View.GONE
                binding.guideIndicator.isChecked = false
            }
        } else {
            NavigationHelper.findNavController(paidFragment)
                .navigate(R.id.action_global_briviDexThreeFreeFragment, null, null)
        }
    }
}
