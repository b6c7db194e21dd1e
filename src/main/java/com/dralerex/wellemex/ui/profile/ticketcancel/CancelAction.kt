/*
 * Holds the cancel sheet's actions, sent to the view model as Kind values, and an EditText helper
 * that remembers its active text watcher in a view tag.
 */
package com.dralerex.wellemex.ui.profile.ticketcancel

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.wellemex.common.Kind
import com.dralerex.wellemex.R

/**
 * What the cancel-ticket sheet hands to TicketCancelViewModel.onSuccess.
 */
sealed class CancelAction : Kind() {
    /** A cancel reason was picked or typed; text is the reason. */
    class ReasonSelected(val text: CharSequence?) : CancelAction()

    /** The confirm button: cancel the ticket with the chosen reason. */
    object ConfirmCancel : CancelAction()

    /** The refund policy button: show the refund conditions. */
    object RefundPolicy : CancelAction()
}

/**
 * Calls listener with the new text after every edit; a later call replaces the listener set
 * before.
 */
fun EditText.setOnTextChangedListener(listener: (CharSequence?) -> Unit) {
    (getTag(R.id.textChangedListenerTag) as? TextWatcher)?.let { removeTextChangedListener(it) }
    // Only onTextChanged reports, passing the full current text, so a setText call notifies the
    // listener just as a typed edit would.
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            listener(s)
        }
        override fun afterTextChanged(s: Editable?) {}
    }
    // Without the tag the next call could not find this watcher, and every earlier listener would
    // keep firing on each edit.
    setTag(R.id.textChangedListenerTag, watcher)
    addTextChangedListener(watcher)
}
