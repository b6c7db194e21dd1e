/*
 * Holds one user search result; follow flags and counts may be null, and isFollowing, followers
 * and followings can change.
 */
package com.dralerex.wellemex.ui.search

import androidx.annotation.Keep

@Keep
data class UserSearchItemModel(val userId: String, val photo: String?, val fullName: String, var isFollowing: Int?, val isFollowed: Int?, var followers: Int?, var followings: Int?)
