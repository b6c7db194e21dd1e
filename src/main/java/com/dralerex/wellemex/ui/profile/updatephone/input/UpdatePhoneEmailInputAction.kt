/*
 * The three actions share one constructor that turns the CharSequence into a String for Kind, so a
 * null input leaves the value null.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import app.wellemex.common.Kind

/**
 * What the entry screen hands to UpdatePhoneEmailViewModel.onSuccess: edits of the two fields and
 * the continue tap (value: the chosen phone code).
 */
sealed class UpdatePhoneEmailInputAction(value: CharSequence?) : Kind(value?.toString()) {
    class Submit(value: CharSequence?) : UpdatePhoneEmailInputAction(value)
    class PhoneChanged(value: CharSequence?) : UpdatePhoneEmailInputAction(value)
    class EmailChanged(value: CharSequence?) : UpdatePhoneEmailInputAction(value)
}
