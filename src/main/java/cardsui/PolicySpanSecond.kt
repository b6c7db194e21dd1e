/*
 * Clickable span for the second policy link: a tap shows PolicyDialogFragment created with 2
 * through the activity's fragment manager, and drawing keeps the underline but uses the primary
 * text color.
 */
package cardsui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment

class PolicySpanSecond(private val fragment: RegisteredCardsFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // No tag is given, and nothing here stops repeated taps from opening several dialogs.
        PolicyDialogFragment.newInstance(2).show(
            fragment.requireActivity().supportFragmentManager, null
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.run {
            isUnderlineText = true
            // Resolved on every redraw, so the fragment must still be attached.
            color = ContextCompat.getColor(fragment.requireContext(), R.color.text_color_primary)
        }
    }
}
