/*
 * A clickable text span for the register screen; a tap opens PolicyDialogFragment built with 8 on
 * the activity's fragment manager. Drawing keeps the base link styling but turns the underline
 * off.
 */
package app.auth.register

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterFragment

class RegisterTermsSpan(private val fragment: RegisterFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        PolicyDialogFragment.newInstance(8)
            .show(fragment.requireActivity().supportFragmentManager, null)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
