package filters

import android.text.Editable
import android.text.TextWatcher
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import kotlin.jvm.internal.Ref
import utils.formatAmount
import utils.parseAmount

class AmountTextWatcher2(
    private val binding: BriviDexThreePaidBinding,
    private val updating: Ref.BooleanRef,
    private val fragment: BriviDexThreePaidFragment,
    private val lastValue: Ref.DoubleRef
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the amount unchecks feeCheckBox only while freeCheckBox is checked.
        if (s.isNullOrBlank()) {
            if (binding.freeCheckBox.isChecked)
                binding.feeCheckBox.isChecked = false
        } else {
            // Skipped while the text is rewritten below and while a decimal part is still being typed
            if (!updating.element && s.lastOrNull() != ',' && !s.contains(",0")) {
                var newValue = parseAmount(s.toString())
                // Values over maxFee fall back to the last accepted amount.
                if (newValue > fragment.maxFee)
                    newValue = lastValue.element
                binding.amountLayout.error = null
                // Raised before setText, because setText calls this watcher again; the guard above
                // skips that nested pass.
                updating.element = true
                val text = formatAmount(newValue)
                // Keeps the caret at the same distance from the end after reformatting.
                val offset = s.length - binding.amountInput.selectionEnd
                binding.amountInput.setText(text)
                binding.amountInput.setSelection(text.length - offset)
                binding.feeCheckBox.isChecked = true
                lastValue.element = newValue
                updating.element = false
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
