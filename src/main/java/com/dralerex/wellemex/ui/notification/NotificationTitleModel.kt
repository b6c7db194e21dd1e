/*
 * Notification heading, with text that may be null and a required link.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationTitleModel(
    val text: String?,
    val link: String
)
