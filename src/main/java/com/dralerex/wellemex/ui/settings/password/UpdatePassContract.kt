/*
 * One subclass per password field lets the view model tell the edits apart by type; the text
 * becomes a String for Kind, and Submit passes none, so its value is null.
 */
package com.dralerex.wellemex.ui.settings.password

import app.wellemex.common.Kind

/**
 * What the change-password screen hands to UpdatePasswordViewModel.onSuccess: a field's new text
 * (carried in value) or the save tap.
 */
sealed class UpdatePassContract(value: CharSequence? = null) : Kind(value?.toString()) {
    object Submit : UpdatePassContract()
    class CurrentPasswordChanged(value: CharSequence?) : UpdatePassContract(value)
    class NewPasswordChanged(value: CharSequence?) : UpdatePassContract(value)
    class ConfirmPasswordChanged(value: CharSequence?) : UpdatePassContract(value)
}
