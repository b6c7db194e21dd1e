/*
 * Only afterTextChanged acts; the other two TextWatcher callbacks return Unit. Any non-empty
 * content, even one character, sets inputLayout.error to null, and nothing here sets the error
 * again.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import app.binding.QuestionsTextOrDropdownLayoutBinding

/**
 * Clears the error of a text question as soon as something is typed into it.
 */
class TextQuestionTextWatcher(private val binding: QuestionsTextOrDropdownLayoutBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        // An empty field is left as is, so clearing it does not clear an error that is shown.
        if (editable.isNullOrEmpty()) return
        binding.inputLayout.error = null
    }
}
