/*
 * Updates the owning screen when a checkbox changes; kind picks the screen, and target is cast to
 * it.
 */
package toggles

import android.view.View
import android.widget.CompoundButton
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment

/**
 * Check listener of an "other" option. kind 2: the "other rule" box of step 2, which shows its text
 * field while checked and refreshes the rules indicator.
 */
class OptionCheckListener(
    private val target: Any,
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Kinds other than 2 do nothing.
        when (kind) {
            2 -> {
                val fragment = target as BriviDexTwoFragment
                // binding!! throws once the fragment's view is destroyed, so a check change must
                // arrive while the view exists.
                val binding = fragment.binding!!
                binding.textInputLayoutOtherRule.visibility = if (isChecked) View.VISIBLE else View.GONE
                // The error is cleared on every toggle, so an old validation message is gone
                // whether the field is shown or hidden.
                binding.textInputLayoutOtherRule.error = null
                // The indicator stays checked while any rule, or a filled "other" rule, is chosen.
                binding.briviDexGuideIndicatorMasaRules.setChecked(fragment.checkRulesSelected())
            }
        }
    }
}
