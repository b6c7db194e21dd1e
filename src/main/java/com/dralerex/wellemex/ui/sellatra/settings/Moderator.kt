/*
 * A user's profile and follow state; followers and isFollowing can change after construction.
 */
package com.dralerex.wellemex.ui.sellatra.settings

import androidx.annotation.Keep

@Keep
data class Moderator(
    val userId: String,
    val fullName: String,
    val media_md: String?,
    val media_sm: String?,
    var followers: Int,
    var isFollowing: Int,
    val isFollowed: Int
)
