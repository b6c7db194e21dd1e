/*
 * Watches password edits and clears the error on the confirmation layout once both inputs hold
 * equal text.
 */
package app.auth.register

import android.text.Editable
import android.text.TextWatcher
import app.binding.FormScreenBinding

class PasswordMatchWatcher
    (val binding: FormScreenBinding): TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        val password1 = binding.firstInput.text.toString()
        val password2 = binding.secondInput.text.toString()
        // This watcher only clears the error; unequal text leaves any existing error unchanged.
        if(password1 == password2) {
            binding.thirdLayout.error = null
        }
   }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
