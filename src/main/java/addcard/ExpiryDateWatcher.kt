/*
 * Formats expiry-date input as MM/YY while the user types, clears the field error once there is
 * text, and rejects impossible month digits. The shared guard blocks the re-entrant callback that
 * this watcher's own edits trigger. cardText keeps the last text the watcher wrote, so a deletion
 * shows up as a drop in length.
 */
package addcard

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputEditText

import kotlin.jvm.internal.Ref

/**
 * TextWatcher responsible for formatting the expiry date input as MM/YY.
 */
class ExpiryDateWatcher(
    val input: TextInputEditText,
    val guard: Ref.BooleanRef,
    val cardText: Ref.ObjectRef<String>,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not needed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not needed
    }

    override fun afterTextChanged(editable: Editable?) {

        editable?.also {
            if (it.isNotEmpty()) {
                input.error = null
            }
        }

        // Every early return resets the guard; otherwise all later input would stay unformatted.
        if (!guard.element) {
            guard.element = true

            val length = editable?.length ?: 0
            // Shrinking from three or four characters, such as deleting the slash of "12/", leaves
            // only the first digit, "1".
            if (cardText.element.length > length) {
                if (cardText.element.length == 4 || cardText.element.length == 3) {
                    editable?.clear()
                    editable?.insert(0, cardText.element[0].toString())
                    cardText.element = editable?.toString() ?: ""
                    guard.element = false
                    return
                }
            }

            if (length == 2) {
                val t1 = (editable?.get(0) ?: '0').digitToInt()
                val t2 = (editable?.get(1) ?: '0').digitToInt()
                // A second digit above 2 after a nonzero first digit is dropped, and so is the
                // second digit of "00"; "13" becomes "1".
                if ((t1 > 0 && t2 > 2) || (t1 == 0 && t2 == 0)) {
                    editable?.also { it.replace(1, 2, "") }
                    cardText.element = editable?.toString() ?: ""
                    guard.element = false
                    return
                }
            }

            val text = editable?.toString()?.replace("/", "") ?: ""

            if (text.isEmpty()) {
                guard.element = false
                return
            }

            val formatted = StringBuilder()
            var index = 0
            // Slashes are stripped and then added again: "123" becomes "12/3", and a lone "3"
            // becomes "03/".
            for (c in text) {
                when {
                    // When the first digit exceeds 1, a leading "0" and the slash are
                    // added together.
                    index == 0 && c.digitToInt() > 1 -> formatted.append("0").append(c).append("/")
                    index == 1 -> formatted.append(c).append("/")
                    else -> formatted.append(c)
                }
                index++
            }

            editable?.also { it.replace(0, it.length, formatted.toString()) }
            // Recording the written text lets the next call detect a deletion.
            cardText.element = formatted.toString()
            guard.element = false
        }
    }
}
