/*
 * Wraps a list of attendees, which is null by default.
 */
package com.dralerex.wellemex.ui.masa.detail.attendees

import androidx.annotation.Keep

@Keep
data class AttendeesResponseModel(
    val attendees: List<AttendeeModel>? = null
)
