/*
 * Reacts to a compound button. Turning it on shows the rules checkbox group, asks the view model
 * to fetch rules, sets the rules guide indicator from the fragment's current selection and posts a
 * scroll to the bottom. Turning it off hides the group and marks the indicator checked.
 */
package brividex.listeners

import android.view.View
import android.widget.CompoundButton
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel
import databinding.FragmentCreateMasaTwoBinding

class GuideCheckedListener(
    private val binding: FragmentCreateMasaTwoBinding,
    private val fragment: BriviDexTwoFragment,
    private val viewModelDelegate: Lazy<BriviDexTwoViewModel>
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(guideCbRef: CompoundButton, isChecked: Boolean) {
        val binding = binding
        val fragment = fragment
        val viewModel = viewModelDelegate
        val rulesContainer = binding.linearLayoutCheckBoxGroup
        val guideLayout = binding.briviDexGuideIndicatorMasaRules

        if (isChecked) {
            guideLayout.setChecked(false)
            rulesContainer.visibility = View.VISIBLE
            // Reading value creates the view model on first use if the lazy has not done so yet.
            viewModel.value.fetchRules()
            guideLayout.setChecked(fragment.checkRulesSelected())
            val binding2 = fragment.binding!! as FragmentCreateMasaTwoBinding
            // The scroll is posted, so it runs later on the UI thread and not inside this
            // callback.
            binding2.scrollView.post(ScrollRunnable(fragment, 0))
        } else {
            rulesContainer.visibility = View.GONE
            guideLayout.setChecked(true)
        }
    }
}
