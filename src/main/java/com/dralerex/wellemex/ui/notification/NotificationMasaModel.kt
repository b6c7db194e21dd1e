/*
 * Masa attached to a notification; media is optional and venue is always present.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationMasaModel(
    val id: String,
    val title: String,
    val media: String?,
    val start: String,
    val venue: NotificationVenueModel
)
