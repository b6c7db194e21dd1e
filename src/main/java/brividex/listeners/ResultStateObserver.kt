/*
 * Reacts to the rules request. On success it inflates one CheckBox per rule into the group,
 * rewires the other option, reapplies selections saved earlier and scrolls. On error it shows a
 * network error dialog whose retry refetches the rules. Empty and other results change nothing.
 */
package brividex.listeners

import android.widget.CheckBox
import databinding.FragmentCreateMasaTwoBinding
import app.dialog.DialogHelper
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoFragment
import com.dralerex.wellemex.ui.brividex.createmasatwo.BriviDexTwoViewModel
import kotlin.jvm.internal.Ref
import app.api.NetworkResult
import toggles.OptionCheckListener

class ResultStateObserver(
    private val binding: FragmentCreateMasaTwoBinding,
    private val fragment: BriviDexTwoFragment,
    private val pendingRules: Ref.ObjectRef<List<String>?>,
    private val viewModelDelegate: Lazy<BriviDexTwoViewModel>
) : Function1<NetworkResult<*>, Unit> {

    override fun invoke(result: NetworkResult<*>) {
        when (result) {
            is NetworkResult.EmptyResult -> {
            }

            is NetworkResult.SuccessResult<*> -> {
                // Skips a repeated success once inserted rules have raised the child count above
                // two.
                if (binding.linearLayoutCheckBoxGroup.childCount <= 2) {
                    val rules = result.data as List<String>
                    rules.forEach { ruleText ->
                        val inflatedView = fragment.layoutInflater.inflate(
                            R.layout.checkbox_layout,
                            fragment.binding!!.linearLayoutCheckBoxGroup,
                            false
                        ) ?: throw NullPointerException("rootView")
                        val checkBox = inflatedView as CheckBox
                        // Index 0 puts each rule above the previous one, so rules A, B, C appear
                        // top to bottom as C, B, A.
                        fragment.binding!!.linearLayoutCheckBoxGroup.addView(checkBox, 0)

                        checkBox.text = ruleText
                        checkBox.setOnCheckedChangeListener(GuideToggleListener(fragment))
                    }

                    // It is unchecked before its listener is set, so this reset does not fire
                    // OptionCheckListener.
                    fragment.binding!!.checkBoxOther.isChecked = false
                    fragment.binding!!.checkBoxOther.setOnCheckedChangeListener(OptionCheckListener(fragment, 2))

                    // Saved selections can only be applied once the CheckBoxes exist; clearing the
                    // reference stops a second application.
                    pendingRules.element?.let {
                        fragment.populateCheckBoxes(it)
                    }
                    pendingRules.element = null

                    // Posted so the scroll runs after the new views have been queued for layout.
                    fragment.binding!!.scrollView.post(ScrollRunnable(fragment, 1))
                }
            }

            is NetworkResult.ErrorResult -> {
                val context = fragment.requireContext()
                val onRetry = ViewClickDispatcher(
                    viewModelDelegate = viewModelDelegate,
                    action = 0
                )

                DialogHelper.showNetworkErrorDialog(
                    context = context,
                    retry = onRetry
                )
            }

            else -> {
            }
        }
    }
}
