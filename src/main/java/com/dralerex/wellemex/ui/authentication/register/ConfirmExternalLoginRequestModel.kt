package com.dralerex.wellemex.ui.authentication.register

import androidx.annotation.Keep

/**
 * Request model for confirming an external login.
 *
 * @property userId The identifier of the user.
 * @property fullName The full name of the user.
 * @property phoneNumber The phone number of the user.
 * @property acceptContract Whether the user accepts the contract.
 * @property newsletter Whether the user subscribes to the newsletter.
 */
@Keep
data class ConfirmExternalLoginRequestModel(
    val userId: String,
    val fullName: String,
    val phoneNumber: String,
    val acceptContract: Boolean,
    val newsletter: Boolean,
)
