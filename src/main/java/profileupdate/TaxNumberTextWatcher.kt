/*
 * Only onTextChanged acts. It runs on every change, including programmatic setText calls, and
 * sends the view model a TaxNumberChanged action holding the text as a String.
 */
package profileupdate

import android.text.Editable
import android.text.TextWatcher
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity

/**
 * Forwards every edit of the tax number field to the view model.
 */
class TaxNumberTextWatcher(private val activity: ProfileUpdateActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text gives a null argument.
        activity.viewModel.onAction(ProfileUpdateAction.TaxNumberChanged(s?.toString()))
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
