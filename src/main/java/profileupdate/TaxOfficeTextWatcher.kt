/*
 * Only onTextChanged acts, and it runs on every change, including programmatic setText calls.
 */
package profileupdate

import android.text.Editable
import android.text.TextWatcher
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateAction
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity

/**
 * Forwards every edit of the tax office field to the view model.
 */
class TaxOfficeTextWatcher(private val activity: ProfileUpdateActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Hands over the CharSequence as received, unlike the tax number watcher, which converts
        // the text to a String first.
        activity.viewModel.onAction(ProfileUpdateAction.TaxOfficeEdited(s))
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
