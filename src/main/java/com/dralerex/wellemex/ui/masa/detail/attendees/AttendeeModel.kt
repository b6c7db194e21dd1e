/*
 * Describes one attendee. isFollowing, followers and loading are mutable, so an existing instance
 * can be changed in place, and the JSON field media_sm maps to mediaSmall.
 */
package com.dralerex.wellemex.ui.masa.detail.attendees

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class AttendeeModel(
    val userId: String,
    val photo: String?,
    val fullName: String,
    var isFollowing: Int?,
    val isFollowed: Int?,
    var followers: Int?,
    var loading: Boolean = false,
    @JsonProperty("media_sm") val mediaSmall: String? = null
)
