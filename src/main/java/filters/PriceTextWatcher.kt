/*
 * Reformats the fee field as it is typed and shows the net amount left after the fragment's fee
 * rate. The updating and lastValue holders are mutable boxes shared with the caller. updating
 * blocks the re-entrant call that setText triggers. lastValue keeps the last accepted amount,
 * which is restored when an entry exceeds maxFee. Clearing the field hides the net amount and
 * unchecks the indicator.
 */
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
import util.double
import util.formatAmount
import util.formatted

class PriceTextWatcher(
    private val binding: BriviDexThreePaidBinding,
    private val updating: Ref.BooleanRef,
    private val fragment: BriviDexThreePaidFragment,
    private val lastValue: Ref.DoubleRef
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.isNullOrBlank()) {
            binding.textViewNetAmount.visibility = View.GONE
            binding.textViewNetAmountTitle.visibility = View.GONE
            binding.briviDexGuideIndicatorLayoutMasaFee.setChecked(false)
        } else {
            // Skipped while the text is rewritten below and while a decimal part is still being typed
            if (!updating.element && s.lastOrNull() != ',' && !s.contains(",0")) {
                var newValue = s.toString().double
                if (newValue > fragment.maxFee)
                    newValue = lastValue.element
                // Set before setText, whose own onTextChanged call would otherwise reformat again;
                // cleared only after every update below.
                updating.element = true
                binding.textInputLayoutMasaFee.error = null
                val text = newValue.formatted
                // Counts the characters after the cursor, so the cursor returns to the same
                // distance from the end. For example, 6 characters with the cursor at 4 give
                // offset 2, and a 7-character result then places the cursor at 5.
                val offset = s.length - binding.textInputEditTextFee.selectionEnd
                binding.textInputEditTextFee.setText(text)
                binding.textInputEditTextFee.setSelection(text.length - offset)
                // The net amount is newValue times one minus totalFee, so 100 with totalFee 0.05
                // gives 95; totalFee!! throws if the fragment has no rate yet.
                val money = fragment.getString(R.string.money_args, (newValue - fragment.totalFee!! * newValue).formatAmount())
                // The formatted string is parsed as HTML: API 24 and later use the flags overload,
                // older devices the deprecated one.
                binding.textViewNetAmount.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                    money,
                    Html.FROM_HTML_MODE_LEGACY
                ) else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(money)
                }
                binding.textViewNetAmount.visibility = View.VISIBLE
                binding.textViewNetAmountTitle.visibility = View.VISIBLE
                binding.briviDexGuideIndicatorLayoutMasaFee.setChecked(true)
                // Recorded so a later entry above maxFee falls back to this value.
                lastValue.element = newValue
                updating.element = false
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
