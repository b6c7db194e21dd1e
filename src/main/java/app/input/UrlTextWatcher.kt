/*
 * Same pattern as the text-question watcher, but on an InputFieldBinding. Its inputLayout is cast
 * to TextInputLayout before the error is cleared, so the cast throws if that view is another type.
 * Nothing here checks that the text is a URL.
 */
package app.input

import android.text.Editable
import android.text.TextWatcher
import app.binding.InputFieldBinding
import com.google.android.material.textfield.TextInputLayout

/**
 * Clears the error of a URL question as soon as something is typed into it; the address itself is
 * checked again on submit.
 */
class UrlTextWatcher(private val binding: InputFieldBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        if (editable.isNullOrEmpty()) return
        (binding.inputLayout as TextInputLayout).error = null
    }
}
