/*
 * Holds a new access and refresh token pair, plus optional name and media.
 */
package com.dralerex.wellemex.ui.authentication.login

import androidx.annotation.Keep

@Keep
data class RefreshTokenResponseModel(
    val accessToken: String,
    val refreshToken: String,
    val fullName: String?,
    val media: String?
)
