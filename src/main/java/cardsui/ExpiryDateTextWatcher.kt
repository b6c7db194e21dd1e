/*
 * Formats an expiry field as MM/YY while typing and clears its error once it has text.
 * expiryHolder keeps the last text this watcher wrote, so a shrink can be detected as a deletion.
 * The shared formatting flag blocks re-entry while the watcher edits the Editable itself.
 */
package cardsui

import android.text.Editable
import android.text.TextWatcher
import app.binding.CreditCardBinding
import kotlin.jvm.internal.Ref

class ExpiryDateTextWatcher(private val binding: CreditCardBinding, private val formatting: Ref.BooleanRef,private val expiryHolder: Ref.ObjectRef<String>):TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if(s?.isNotEmpty() == true)
            binding.textInputLayoutCardDate.error=null

        // The flag is set before any edit and cleared after it, so the nested calls caused by
        // clear, insert and replace only clear the error.
        if (!formatting.element) {
            formatting.element = true
            val inputLength = s?.length ?: 0
            // Deleting from a three- or four-character value resets the field to its first digit;
            // for example, 12/ becoming 12 leaves just 1.
            if (expiryHolder.element.length > inputLength&&(expiryHolder.element.length == 4||expiryHolder.element.length == 3)) {
                s?.clear()
                s?.insert(0, expiryHolder.element[0].toString())
                expiryHolder.element = s?.toString() ?: ""
                formatting.element= false
            } else {
                // Two typed digits that cannot start a month, such as 13 or 00, lose the second
                // digit, leaving 1 or 0.
                if (inputLength == 2) {
                    val month = (s?.get(0) ?: '0').digitToInt()
                    val year = (s?.get(1) ?: '0').digitToInt()
                    if ((month > 0 && year > 2) || (month == 0 && year == 0)) {
                        s?.replace(1, 2, "")
                        expiryHolder.element = s?.toString() ?: ""
                        formatting.element= false
                        return
                    }
                }

                val digits = s?.toString()?.replace("/", "").orEmpty()
                // An empty field after slashes are stripped is left as is.
                if (digits.isEmpty()) {
                    formatting.element= false
                    return
                }

                val formatted = StringBuilder()
                var index = 0

                // A first digit above 1 is padded to a month, so 5 becomes 05/. Otherwise the
                // slash follows the second digit, so 1225 becomes 12/25.
                for(digit in digits) {
                    if(index == 0) {
                        val digitInt =  digit.digitToInt()
                        if(digitInt > 1) {
                            formatted.append("0").append(digit).append("/")
                        } else {
                            formatted.append(digit)
                        }
                    } else {
                        formatted.append(digit)
                        if(index == 1) {
                            formatted.append("/")
                        }
                    }
                    index++
                }

                s?.replace(0, s.length, formatted.toString())
                expiryHolder.element = formatted.toString()
                formatting.element= false
            }
        }
    }
}
