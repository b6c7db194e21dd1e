/*
 * Reacts to the guest toggle by clearing the guest form's errors and switching which parts of
 * GuestsView are shown. When it is checked and the adapter has guests, the list, its divider line
 * and the add-new button are shown. With no guests, the name and bio inputs, the add button, the
 * gallery button and textView9 are shown instead. Unchecked hides every listed view. Afterwards,
 * if a validate listener is set, it is told whether the current state is valid.
 */
package app.ui.guests

import android.view.View
import android.widget.CompoundButton
import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestsView

class GuestCheckedListener(val guestsView: GuestsView) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        with(guestsView.binding) {
            // Errors are cleared on every toggle so a message from an earlier attempt does not
            // carry into the new state.
            textViewPhotoError.visibility = View.GONE
            textInputLayoutGuestName.error = null
            textInputLayoutGuestBio.error = null
            val empty = textView9
            val pic = buttonSelectFromGallery
            val picHeader = imageViewGuest
            val addMoreButton = buttonAddGuest
            val message = buttonAddNewGuest
            val contentView = viewGuestsLine
            val listView = recyclerViewGuests
            with(guestsView.guestsAdapter) {
                when (isChecked) {
                    // itemCount is the guests adapter's, reached through the with block; with 2
                    // guests, for example, the list is shown and the input fields are hidden.
                    true -> if (itemCount > 0) {
                        contentView.visibility = View.VISIBLE
                        message.visibility = View.VISIBLE
                        listView.visibility = View.VISIBLE
                        textInputLayoutGuestName.visibility = View.GONE
                        textInputLayoutGuestBio.visibility = View.GONE
                        addMoreButton.visibility = View.GONE
                        picHeader.visibility = View.GONE
                        pic.visibility = View.GONE
                        empty.visibility = View.GONE
                    } else {
                        contentView.visibility = View.GONE
                        message.visibility = View.GONE
                        textInputLayoutGuestName.visibility = View.VISIBLE
                        textInputLayoutGuestBio.visibility = View.VISIBLE
                        addMoreButton.visibility = View.VISIBLE
                        // imageViewGuest stays hidden in every branch; only the gallery button
                        // appears for an empty list.
                        picHeader.visibility = View.GONE
                        pic.visibility = View.VISIBLE
                        empty.visibility = View.VISIBLE
                        listView.visibility = View.GONE
                    }
                    false -> {
                        listView.visibility = View.GONE
                        contentView.visibility = View.GONE
                        message.visibility = View.GONE
                        textInputLayoutGuestName.visibility = View.GONE
                        textInputLayoutGuestBio.visibility = View.GONE
                        addMoreButton.visibility = View.GONE
                        picHeader.visibility = View.GONE
                        pic.visibility = View.GONE
                        empty.visibility = View.GONE
                    }
                }
            }.also {
                // Valid is false only when the toggle is checked and there are no guests;
                // unchecked, or checked with at least one guest, reports true.
                guestsView.mValidateListener?.let {
                    var valid = true
                    if (isChecked){
                        if (guestsView.guestsAdapter.itemCount > 0){
                            valid = true
                        }else{
                            valid = false
                        }
                    }
                    it.invoke(valid)
                }
            }
        }
    }
}
