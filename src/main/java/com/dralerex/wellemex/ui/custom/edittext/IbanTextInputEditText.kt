package com.dralerex.wellemex.ui.custom.edittext

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

internal class IbanTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Keeps the first two characters out of any selection: a cursor at 0 jumps to 2, and 0..5
        // becomes 2..5. A text shorter than two characters has no such place, and is left alone.
        val end = if (selectionEnd > 2) selectionEnd else 2
        if (selStart < 2 && length() >= 2) {
            // The nested callback sees selStart 2, so this does not recurse again.
            setSelection(2, end)
        }
    }
}
