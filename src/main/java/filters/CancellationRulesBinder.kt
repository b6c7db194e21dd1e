/*
 * Rebuilds the cancellation rule list. For each rule it inflates an item, binds its radio button,
 * description and learn-more views, and adds the item to the container. The caller's radioButtons
 * list is cleared and refilled in rule order. Each button's tag holds its rule, so code holding
 * the same list can map a checked button back to a rule. Each button gets a listener built with
 * that same list, and each learn-more view gets a click listener carrying its rule.
 */
package filters

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.binding.BriviDexThreePaidBinding
import app.binding.SettingsItemBinding
import app.clicks.CheckedChangeHandler
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import app.ui.clicks.DispatchingClickListener

/**
 * Inflates one radio option per cancellation rule into the rules container.
 */
class CancellationRulesBinder(
    private val binding: BriviDexThreePaidBinding,
    private val fragment: BriviDexThreePaidFragment,
    private val radioButtons: MutableList<RadioButton>
) : (List<CancellationRuleModel>) -> Unit {
    override fun invoke(rules: List<CancellationRuleModel>) {
        // Clearing the list and the container first means a repeated call with new rules replaces
        // the old items instead of adding to them.
        radioButtons.clear()
        binding.linearLayoutCancellationRules.removeAllViews()
        for (rule in rules) {
            // Inflated without attaching (false) because the item is added only after all its
            // views are found.
            val cancellationRuleItem = fragment.layoutInflater.inflate(
                R.layout.masa_cancellation_rule_item_layout,
                binding.linearLayoutCancellationRules,
                false
            )
            // Binds the item views; a missing view fails with its resource name.
            var missingId = R.id.radioButton
            val radioButton = ViewBindings.findChildViewById<RadioButton>(cancellationRuleItem, R.id.radioButton)
            if (radioButton != null) {
                missingId = R.id.textViewContent
                val textViewContent = ViewBindings.findChildViewById<TextView>(cancellationRuleItem, R.id.textViewContent)
                if (textViewContent != null) {
                    missingId = R.id.textViewLearnMore
                    val textViewLearnMore = ViewBindings.findChildViewById<TextView>(
                        cancellationRuleItem,
                        R.id.textViewLearnMore
                    )
                    if (textViewLearnMore != null) {
                        // The cast fails with a ClassCastException if the item root is not a
                        // LinearLayout.
                        val viewCancellationItemBinding = SettingsItemBinding(
                            cancellationRuleItem as LinearLayout,
                            radioButton,
                            textViewContent,
                            textViewLearnMore
                        )
                        radioButtons.add(radioButton)
                        radioButton.tag = rule
                        radioButton.text = rule.name
                        textViewContent.text = rule.description
                        // Posted so it runs after layout, when lineCount reflects the wrapped
                        // text; the caption is shown only at exactly two lines, so one or three
                        // lines hide it.
                        textViewContent.post {
                            val maxVisibleCount = (viewCancellationItemBinding.badge as TextView).lineCount
                            viewCancellationItemBinding.caption.visibility = if (maxVisibleCount == 2)
                                View.VISIBLE
                            else
                                View.GONE
                        }
                        radioButton.setOnCheckedChangeListener(
                            CheckedChangeHandler(
                                2,
                                binding,
                                radioButtons
                            )
                        )
                        textViewLearnMore.setOnClickListener(
                            DispatchingClickListener(
                                4,
                                fragment,
                                rule
                            )
                        )
                        binding.linearLayoutCancellationRules.addView(viewCancellationItemBinding.linearContainer)
                        // Skips the throw below, which is reached only when one of the three
                        // lookups returned null, with missingId naming the first one that failed.
                        continue
                    }
                }
            }
            val resourceName = cancellationRuleItem.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
