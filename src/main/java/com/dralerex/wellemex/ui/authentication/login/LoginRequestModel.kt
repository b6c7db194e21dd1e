/*
 * Username and password passed to the repository's login call.
 */
package com.dralerex.wellemex.ui.authentication.login

import androidx.annotation.Keep

@Keep
data class LoginRequestModel(
    val username: String,
    val password: String
)
