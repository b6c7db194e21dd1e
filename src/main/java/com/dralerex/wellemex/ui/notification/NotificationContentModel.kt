/*
 * Holds a notification's payload; its type string picks NotificationModel's view type, and rating
 * is never null.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationContentModel(
    val type: String?,
    val masaId: String?,
    val masa: NotificationMasaModel?,
    val comment: String?,
    val rating: Int
)
