/*
 * A clickable text span that opens PolicyDialogFragment with argument 1 over the fragment's
 * activity, drawn underlined in text_color_primary.
 */
package cardsui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment

class PolicyLinkSpan(private val fragment: CreditCardFragment) : ClickableSpan(){
    override fun onClick(widget: View) {
        val dialog= PolicyDialogFragment.newInstance(1)
        // Shown with a null tag; requireActivity throws if the fragment is not attached.
        dialog.show(fragment.requireActivity().supportFragmentManager,null)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link colour and underline first, and both are then overridden
        // below.
        super.updateDrawState(ds)
        ds.apply {
            isUnderlineText = true
            color = ContextCompat.getColor(fragment.requireContext(), R.color.text_color_primary)
        }
    }
}
