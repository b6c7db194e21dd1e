/*
 * Venue of a masa, with an integer type and an optional name.
 */
package com.dralerex.wellemex.ui.notification

import androidx.annotation.Keep

@Keep
data class NotificationVenueModel(
    val type: Int,
    val name: String?
)
