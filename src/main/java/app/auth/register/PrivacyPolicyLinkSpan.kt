/*
 * A clickable text span that, when tapped, shows a PolicyDialogFragment built with the value 8 on
 * the host activity's fragment manager, and turns off the underline on its link text.
 */
package app.auth.register

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentExternal

class PrivacyPolicyLinkSpan(private val fragment: RegisterFragmentExternal) : ClickableSpan() {


    override fun onClick(widget: View) {
        PolicyDialogFragment.newInstance(8).show(
            fragment.requireActivity().supportFragmentManager,
            null
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
