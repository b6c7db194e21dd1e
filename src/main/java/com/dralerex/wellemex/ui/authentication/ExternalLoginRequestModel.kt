/*
 * Name and ID token for an external login; type defaults to google.
 */
package com.dralerex.wellemex.ui.authentication

import androidx.annotation.Keep

@Keep
data class ExternalLoginRequestModel(
    val fullName: String,
    val idToken: String,
    val type: String = "google",
)
