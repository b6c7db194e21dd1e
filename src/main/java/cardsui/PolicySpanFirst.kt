/*
 * A clickable text span. A tap opens the policy dialog with argument 1, and its text is drawn
 * underlined in the primary text color. It differs from PolicySpanSecond only in that argument.
 */
package cardsui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment

class PolicySpanFirst(private val fragment: RegisteredCardsFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        PolicyDialogFragment.newInstance(1).show(fragment.requireActivity().supportFragmentManager, null);
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link styling, and the color is replaced below.
        super.updateDrawState(ds)
        ds.run {
            isUnderlineText = true
            // requireContext throws if the fragment is detached when the span redraws.
            color = ContextCompat.getColor(fragment.requireContext(), R.color.text_color_primary)
        }
    }
}
