/*
 * Notification list response; items is nullable and reassignable, apart from totalCount.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationResponseModel(
    val totalCount: Int,
    var items: List<NotificationModel>?
)
