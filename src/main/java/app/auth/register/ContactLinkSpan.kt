/*
 * A clickable text span that, when tapped, shows a PolicyDialogFragment built with the value 0 on
 * the host activity's fragment manager, and draws its text without an underline.
 */
package app.auth.register

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal

class ContactLinkSpan(private val fragment: RegisterFragmentExternal) : ClickableSpan() {


    override fun onClick(p0: View) {
        PolicyDialogFragment.newInstance(0).show(
            fragment.requireActivity().supportFragmentManager,
            null
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
