package filters

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import app.binding.BriviDexThreePaidBinding
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.createmasathree.BriviDexThreePaidFragment
import kotlin.jvm.internal.Ref
import utils.formatAmount
import utils.parseAmount

class PriceTextWatcher(
    private val binding: BriviDexThreePaidBinding,
    private val updating: Ref.BooleanRef,
    private val fragment: BriviDexThreePaidFragment,
    private val lastValue: Ref.DoubleRef
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the field hides the net amount and its label and unchecks the price box.
        if (s.isNullOrBlank()) {
            binding.priceText.visibility = View.GONE
            binding.priceTextLabel.visibility = View.GONE
            binding.priceCheckBox.isChecked = false
        } else {
            // Skipped while the text is rewritten below and while a decimal part is still being typed
            if (!updating.element && s.lastOrNull() != ',' && !s.contains(",0")) {
                var newValue = parseAmount(s.toString())
                // Amounts above maxFee are rejected by restoring the last accepted value.
                if (newValue > fragment.maxFee)
                    newValue = lastValue.element
                // Raised before setText, because setText calls this watcher again; the guard above
                // then skips that nested pass.
                updating.element = true
                binding.priceLayout.error = null
                val text = formatAmount(newValue)
                // Caret distance from the end, kept across reformatting: length 5 with caret at 3
                // gives 2, so the caret lands at text.length - 2.
                val offset = s.length - binding.priceInput.selectionEnd
                binding.priceInput.setText(text)
                binding.priceInput.setSelection(text.length - offset)
                // The fee is a fraction of the price: with fee 0.1 and price 200, this shows 180.
                val money = fragment.getString(R.string.money_args, formatAmount(newValue - fragment.fee!! * newValue))
                // The two-argument form needs API 24; older devices use the deprecated call.
                binding.priceText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    money,
                    Html.FROM_HTML_MODE_LEGACY
                ) else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(money)
                }
                binding.priceText.visibility = View.VISIBLE
                binding.priceTextLabel.visibility = View.VISIBLE
                binding.priceCheckBox.isChecked = true
                lastValue.element = newValue
                updating.element = false
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
