/*
 * On every change, onTextChanged converts the text to a String, keeping null as null, and sends it
 * to the activity's view model. The before- and after-change callbacks are empty, so each change
 * yields exactly one event.
 */
package app.profile.address

import android.text.Editable
import android.text.TextWatcher
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressActivity
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressEvent

/**
 * Sends every edit of the address field to the view model as an UpdateAddressEvent.AddressEvent.
 */
class AddressTextWatcher(private val activity: UpdateAddressActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.viewModel.onSuccess(UpdateAddressEvent.AddressEvent(s?.toString()))
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
