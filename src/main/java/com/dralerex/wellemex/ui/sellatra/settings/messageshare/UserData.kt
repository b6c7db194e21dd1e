/*
 * One user entry in a response; both media fields may be null.
 */
package com.dralerex.wellemex.ui.sellatra.settings.messageshare

import androidx.annotation.Keep

@Keep
data class UserData(
    val status: String,
    val userId: String,
    val fullName: String,
    val followers: Int,
    val mediaMd: String?,
    val mediaSm: String?
)
