/*
 * Makes a piece of text act as a link to registration. Clicking it opens RegisterActivity and
 * dismisses the login dialog, and the link is drawn without an underline.
 */
package app.clicks2

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.authentication.register.RegisterActivity

class RegisterLinkSpan(private val fragment: LoginDialogFragment) : ClickableSpan() {
  override fun onClick(widget: View) {
    fragment.startActivity(Intent(fragment.requireContext(), RegisterActivity::class.java))
    fragment.dismiss()
  }
  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    // super keeps the default link styling, and only the underline is turned off afterwards.
    ds.isUnderlineText = false
  }
}
