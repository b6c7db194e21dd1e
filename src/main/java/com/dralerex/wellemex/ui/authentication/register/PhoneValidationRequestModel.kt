package com.dralerex.wellemex.ui.authentication.register

import androidx.annotation.Keep

/**
 * Request model for validating a phone number.
 *
 * @property userId Identifier of the user.
 * @property code Validation code.
 */
@Keep
data class PhoneValidationRequestModel(
    val userId: String,
    val code: String,
)
