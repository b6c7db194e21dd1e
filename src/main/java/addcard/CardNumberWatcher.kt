/*
 * Reformats card-number input as the user types, keeping only digits and grouping them in fours,
 * separated by spaces.
 */
package addcard

import android.text.Editable
import android.text.TextWatcher

class CardNumberWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val original = s.toString()
        val cleanString = original.replace("\\D".toRegex(), "")
        val spacedString = cleanString.replace("(\\d{4})(?=\\d)".toRegex(), "$1 ")
        // The text is written back only when it changed, which stops the re-triggered callback
        // from looping; for example "41111" becomes "4111 1".
        if (original != spacedString) s?.replace(0, original.length, spacedString)
    }
}
