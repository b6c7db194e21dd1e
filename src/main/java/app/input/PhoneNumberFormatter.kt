/*
 * Reformats a phone field as the user types: it strips non-digits, inserts grouping spaces and
 * clears the layout's error whenever text is present.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import app.binding.InputRowBinding
import app.input.RegistrationQuestionsAdapter.PhoneQuestionViewHolder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern

class PhoneNumberFormatter(
    private val binding: InputRowBinding,
    private val viewHolder: PhoneQuestionViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // Null or empty text returns at once, so clearing the field leaves any error that is
        // shown.
        if (editable.isNullOrEmpty()) return

        (binding.divider as TextInputLayout).error = null
        // Keep digits only, then group them with spaces
        val phoneNumber = Pattern.compile("\\D").matcher(editable.toString()).replaceAll("")
        val sb = StringBuilder()
        for ((index, character) in phoneNumber.withIndex()) {
            // A space goes before the 5th, 8th and 10th digits, so 0123456789 becomes 0123 456 78
            // 9.
            if (index == 4 || index == 7 || index == 9) sb.append(" ")
            sb.append(character)
        }
        val formattedNumber = sb.toString()
        // setText calls this watcher again, and that second pass finds the text already formatted,
        // so this check ends the loop.
        if (formattedNumber != editable.toString()) {
            (binding.contentView as TextInputEditText).setText(formattedNumber)
            (binding.contentView as TextInputEditText).setSelection(formattedNumber.length)
        }
    }
}
