/*
 * Watches the paid-amount field. Cleared text can uncheck the expenses indicator. Any other text
 * is parsed, capped at the fragment's maxFee, rewritten in its formatted form and marks the
 * indicator checked. The updating flag and the last accepted value are Ref objects passed in, so
 * the fragment and this watcher share them; only onTextChanged does any work.
 */
package filters

import android.text.Editable
import android.text.TextWatcher
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import kotlin.jvm.internal.Ref
import util.double
import util.formatted

class PaidAmountTextWatcher(
    private val binding: BriviDexThreePaidBinding,
    private val updating: Ref.BooleanRef,
    private val fragment: BriviDexThreePaidFragment,
    private val lastValue: Ref.DoubleRef
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the amount unchecks the expenses indicator only while the average option is checked.
        if (s.isNullOrBlank()) {
            if (binding.radioButton1.isChecked)
                binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(false)
        } else {
            // Skipped while the text is rewritten below and while a decimal part is still being typed
            if (!updating.element && s.lastOrNull() != ',' && !s.contains(",0")) {
                var newValue = s.toString().double
                // Values over maxFee fall back to the last accepted amount.
                if (newValue > fragment.maxFee)
                    // With maxFee 500 and 480 accepted before, for example, typing 600 puts 480
                    // back into the field.
                    newValue = lastValue.element
                binding.textInputLayoutMasaExpenses.error = null
                // Raised before setText, because setText calls this watcher again; the guard above
                // skips that nested pass.
                updating.element = true
                val text = newValue.formatted
                // Keeps the caret at the same distance from the end after reformatting.
                val offset = s.length - binding.textInputEditTextMasaExpenses.selectionEnd
                binding.textInputEditTextMasaExpenses.setText(text)
                binding.textInputEditTextMasaExpenses.setSelection(text.length - offset)
                binding.briviDexGuideIndicatorLayoutMasaExpenses.setChecked(true)
                lastValue.element = newValue
                // Lowered only after the rewrite, so the next edit by the user is processed again.
                updating.element = false
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
