/*
 * The add-card inputs are Kind subclasses with a null Kind value; the field text rides on each
 * event's own text property, and the save tap is a single object.
 */
package com.dralerex.wellemex.ui.settings.payment.addcard

import app.wellemex.common.Kind

/**
 * Inputs of the add-card sheet, handed to AddCardViewModel.onSuccess. The three change events
 * carry the field text as typed (FirstFieldWatcher sends CardNumberChanged, SecondFieldWatcher
 * ExpiryChanged, ThirdFieldWatcher CvcChanged).
 */
sealed class AddCardEvents : Kind(null) {
    class CardNumberChanged(val text: CharSequence?) : AddCardEvents()
    class ExpiryChanged(val text: CharSequence?) : AddCardEvents()
    class CvcChanged(val text: CharSequence?) : AddCardEvents()
    object SaveCardClicked : AddCardEvents()
}
