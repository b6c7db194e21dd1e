/*
 * Holds one masa's details; every field is nullable, so readers must handle absent values.
 */
package com.dralerex.wellemex.ui.sellatra.settings

import androidx.annotation.Keep

@Keep
data class Masa(
    val id: String?,
    val title: String?,
    val media_md: List<String>?,
    val media_sm: List<String>?,
    val start: String?,
    val venue: Venue?,
    val approvedAttendeeCount: Int?,
)
