package com.dralerex.wellemex.ui.masa.edit

import android.text.InputFilter
import android.text.Spanned

class TenDigitInputFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val destLength = dest?.length ?: 0
        val sourceLength = end - start

        // Prevent leading zero
        if (dstart == 0 && source != null && source.isNotEmpty() && source.first() == '0') {
            return ""
        }

        // Allow input if within the 10-character limit
        return if (destLength + sourceLength <= 10) null else {
            // Truncate to allow only up to 10 characters
            val remainingLength = 10 - destLength
            // An empty result rejects the input once the field is full.
            if (remainingLength > 0) source?.subSequence(0, remainingLength) else ""
        }
    }
}
