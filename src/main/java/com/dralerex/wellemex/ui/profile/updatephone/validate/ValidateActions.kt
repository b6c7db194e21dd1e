/*
 * Sealed so every code-screen action can be matched by type.
 */
package com.dralerex.wellemex.ui.profile.updatephone.validate

import app.wellemex.common.Kind

/**
 * What the code screen hands to UpdatePhoneEmailValidateViewModel.onSuccess: the typed code, the
 * save tap and the send-again tap.
 */
sealed class ValidateActions : Kind() {
    class InputChanged(val text: CharSequence?) : ValidateActions()
    /**
     * Save is a class, so each tap is a new instance.
     */
    class Save : ValidateActions()
    object ValidateAction : ValidateActions()
}
