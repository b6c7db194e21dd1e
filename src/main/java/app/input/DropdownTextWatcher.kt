/*
 * Attached to a dropdown question's field, it ignores every callback except afterTextChanged. That
 * callback clears the layout error only when the field then holds text, so an emptied field keeps
 * any error that is shown.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import app.binding.QuestionsTextOrDropdownLayoutBinding

/**
 * Clears the error of a dropdown question once an option has been written into its field.
 */
class DropdownTextWatcher(private val binding: QuestionsTextOrDropdownLayoutBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        if (editable.isNullOrEmpty()) return
        binding.inputLayout.error = null
    }
}
