/*
 * Keeps the rules guide indicator in step with a compound button: checked forces the indicator on,
 * and unchecked sets it to whether the fragment reports any rules selected.
 */
package brividex.listeners

import android.widget.CompoundButton
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import databinding.FragmentCreateMasaTwoBinding

class GuideToggleListener(
    private val fragment: BriviDexTwoFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(b: CompoundButton, isChecked: Boolean) {
        val fragment = fragment
        // binding!! throws if the fragment's binding is null when the button changes.
        if (isChecked) {
            (fragment.binding!! as FragmentCreateMasaTwoBinding).briviDexGuideIndicatorMasaRules.setChecked(true)
        } else {
            (fragment.binding!! as FragmentCreateMasaTwoBinding).briviDexGuideIndicatorMasaRules.setChecked(fragment.checkRulesSelected())
        }
    }
}
