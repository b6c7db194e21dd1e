/*
 * Formats a card number field into groups of four digits separated by spaces as the user types,
 * and clears the field's error once it has text. The shared formatting flag flips on each call, so
 * the call triggered by the watcher's own rewrite is skipped.
 */
package cardsui

import android.text.Editable
import android.text.TextWatcher
import app.binding.CreditCardBinding
import kotlin.jvm.internal.Ref

class CardNumberTextWatcher(private val binding: CreditCardBinding,private val formatting:Ref.BooleanRef):TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        if(s?.isNotEmpty() == true)
            binding.textInputLayoutCardNumber.error=null
        // The flag is toggled rather than reset: the rewrite at the end re-enters this method with
        // it true, which flips it back to false.
        when(formatting.element){
            true-> {
                formatting.element= false
            }
            false->{
                formatting.element = true
                // Spaces are stripped, then reinserted from the highest index down so earlier
                // positions stay valid. For example, 1234567890123 becomes 1234 5678 9012 3.
                val digits = StringBuilder(s?.toString()?.replace(" ", "")?:"")
                if (digits.length > 12) {
                    digits.insert(12, " ")
                }
                if (digits.length > 8) {
                    digits.insert(8, " ")
                }
                if (digits.length > 4) {
                    digits.insert(4, " ")
                }
                s?.let { text -> text.replace(0, text.length, digits.toString() ) }
            }
        }
    }
}
