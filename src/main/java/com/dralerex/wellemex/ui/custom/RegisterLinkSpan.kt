/*
 * A clickable text span that starts RegisterActivity from the given StateLayout's context. Its
 * text keeps the span's default link drawing but without the underline.
 */
package com.dralerex.wellemex.ui.custom

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.dralerex.wellemex.ui.authentication.register.RegisterActivity

class RegisterLinkSpan(private val stateLayout: StateLayout) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = Intent(stateLayout.context, RegisterActivity::class.java)
        stateLayout.context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
