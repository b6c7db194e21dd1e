/*
 * Validates an e-mail string against Android's EMAIL_ADDRESS pattern and reports the outcome both
 * as a Boolean and through the error text of a TextInputLayout.
 */
package com.dralerex.wellemex.ui.authentication.login

import android.content.Context
import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import com.dralerex.wellemex.R

/**
 * Checks form input and shows what is wrong on the field's layout.
 */
class DataValidator(private val context: Context) {

    /**
     * True for a well-formed e-mail address. Otherwise sets the layout's error: "can not be empty"
     * for empty input, else [errorMessage] or, without one, "invalid e-mail".
     */
    fun validateEmail(layout: TextInputLayout, errorMessage: String?, email: String): Boolean {
        return when {
            // Checked first, so empty input never shows the custom message.
            email.isEmpty() -> {
                layout.error = context.getString(R.string.field_can_not_be_empty)
                false
            }
            // The whole string must match, so a domain without a dot, or a leading or trailing
            // space, fails.
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                layout.error = errorMessage ?: context.getString(R.string.invalid_e_mail)
                false
            }
            else -> {
                // Clears an earlier error once the input is fixed.
                layout.error = null
                true
            }
        }
    }
}
