/*
 * Formats the IBAN field as the user types. After each edit it strips spaces and regroups the text
 * into blocks of four, or resets the field to the TR string resource when fewer than three
 * characters are left. selfChangeFlag lets the nested callback caused by the watcher's own rewrite
 * pass through, and reformattedFlag is raised before every rewrite and never cleared here.
 */
package app.earnings

import android.text.Editable
import android.text.TextWatcher
import app.binding.AddressFormBinding
import com.dralerex.wellemex.R
import kotlin.jvm.internal.Ref

class CardNumberWatcher(
    private val owner: DefineIbanDialogFragment,
    private val selfChangeFlag: Ref.BooleanRef,
    private val reformattedFlag: Ref.BooleanRef
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        (editable?.isNotEmpty() == true).takeIf { it }?.let {
            (owner.binding as AddressFormBinding).textInputLayoutIban.error = null
        }

        // A set flag marks the re-entrant call caused by the rewrite below. It is cleared and that
        // call does nothing else, so the next user edit is formatted again.
        if (selfChangeFlag.element) {
            selfChangeFlag.element = false
        } else {
            selfChangeFlag.element = true
            // Text shorter than 3 characters is not regrouped; the field is reset to the "TR" prefix.
            editable.toString().length.takeIf { it < 3 }?.let {
                reformattedFlag.element = true
                (owner.binding as AddressFormBinding).textInputEditTextIban.setText(R.string.TR)
            } ?: run {
                val originalText = editable?.toString()?.replace(" ", "") ?: ""

                val stringBuilder = StringBuilder(originalText)
                // Spaces are inserted from the highest index down, so each insert leaves the lower
                // indices unshifted. For example, TR12345678 has 10 characters, gets inserts at 8
                // then 4, and becomes TR12 3456 78.
                originalText.length.takeIf { it > 24 }?.let {
                    stringBuilder.insert(24, " ")
                }
                originalText.length.takeIf { it > 20 }?.let {
                    stringBuilder.insert(20, " ")
                }
                originalText.length.takeIf { it > 16 }?.let {
                    stringBuilder.insert(16, " ")
                }
                originalText.length.takeIf { it > 12 }?.let {
                    stringBuilder.insert(12, " ")
                }
                originalText.length.takeIf { it > 8 }?.let {
                    stringBuilder.insert(8, " ")
                }
                originalText.length.takeIf { it > 4 }?.let {
                    stringBuilder.insert(4, " ")
                }
                reformattedFlag.element = true
                editable?.replace(0, editable.length, stringBuilder)
            }
        }
    }
}
