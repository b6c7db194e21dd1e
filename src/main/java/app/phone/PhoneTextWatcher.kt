/*
 * On every change, onTextChanged passes the raw CharSequence, null included, to the fragment's
 * view model; this covers keystrokes and setText alike. The other two callbacks do nothing.
 */
package app.phone

import android.text.Editable
import android.text.TextWatcher
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailFragment
import com.dralerex.wellemex.ui.profile.updatephone.input.UpdatePhoneEmailInputAction

/**
 * Sends every edit of the phone field to the view model.
 */
class PhoneTextWatcher(private val fragment: UpdatePhoneEmailFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.viewModel.onSuccess(UpdatePhoneEmailInputAction.PhoneChanged(s))
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
