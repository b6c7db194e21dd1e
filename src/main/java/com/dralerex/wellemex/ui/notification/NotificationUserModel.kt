/*
 * Notification sender, with required name and userId and optional media.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationUserModel(
    val media: String?,
    val name: String,
    val userId: String
)
