/*
 * Holds an attendee's follower and following counts, either of which may be absent.
 */
package com.dralerex.wellemex.ui.masa.detail.attendees

import androidx.annotation.Keep

@Keep
data class AttendeeFollowResponseModel(
    val followers: Int?,
    val following: Int?
)
