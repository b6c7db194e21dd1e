/*
 * One user entry; Jackson maps media_sm into mediaSmall.
 */
package com.dralerex.wellemex.ui.userlist.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class MasaUserResponseModel(
    val followers: Int? = null,
    val photo: String? = null,
    val fullName: String? = null,
    private val userId: String? = null,
    private val id: String? = null,
    private val isFollowing: Int? = null,
    val isFollowed: Int? = null,
    @JsonProperty("media_sm")
    val mediaSmall: String? = null,
) {
    /**
     * Prefers id, falling back to userId; null if both are absent.
     */
    val realId: String? get() = id ?: userId

    /**
     * Only an isFollowing of exactly 1 counts; null reads as false.
     */
    val isFollowingByCurrentUser
        get() = isFollowing == 1
}
