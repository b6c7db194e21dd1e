/*
 * Watches the amount field and rewrites it with the formatted value on each change, so the shown
 * text, the cursor and the completion indicator stay in step with the parsed amount. The shared
 * changingFlag is set around the rewrite because setText fires this watcher again. maxAmount holds
 * the last accepted value, and it replaces any amount above fragment.limit.
 */
package filters

import android.text.Editable
import android.text.TextWatcher
import app.binding.FreeFormBinding
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreeFreeFragment
import util.double
import util.formatted
import kotlin.jvm.internal.Ref

/**
 * Reformats the entered amount on each change, keeping the previous amount when the
 * new one exceeds the fragment's limit.
 */
class AmountTextWatcher(
    private val binding: FreeFormBinding,
    private val changingFlag: Ref.BooleanRef,
    private val fragment: BriviDexThreeFreeFragment,
    private val maxAmount: Ref.DoubleRef
) : TextWatcher {
    override fun afterTextChanged(view: Editable?) {
        // Not used; the amount is checked and reformatted in [onTextChanged].
    }

    override fun beforeTextChanged(
        view: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Not used.
    }

    override fun onTextChanged(
        view: CharSequence?,
        before: Int,
        count: Int,
        after: Int
    ) {
        when {
            view.isNullOrBlank() -> {
                if (binding.radioButton1.isChecked) {
                    binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(false)
                }
            }

            // Skipped during the rewrite, and while the text ends in a comma or contains ",0", so
            // a decimal part can be typed without being reformatted away.
            !changingFlag.element && view.last() != ',' && !view.contains(",0") -> {
                val total = view.toString().double
                val value = if (total > fragment.limit) maxAmount.element else total
                binding.textInputLayoutMasaExpenses.error = null
                changingFlag.element = true
                val text = value.formatted
                // Keeps the cursor's distance from the end across reformatting: length 4 with
                // selectionEnd 2 gives 2, and a 5-character result then puts the cursor at 3.
                val currentPosition = view.length - binding.textInputEditTextMasaExpenses.selectionEnd
                binding.textInputEditTextMasaExpenses.setText(text)
                binding.textInputEditTextMasaExpenses.setSelection(text.length - currentPosition)
                binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                maxAmount.element = value
                changingFlag.element = false
            }
        }
    }
}
