/*
 * Response data for a followers page: a nullable total and a nullable user list.
 */
package com.dralerex.wellemex.ui.userlist.model

import androidx.annotation.Keep

@Keep
data class FollowersResponseModel(
    val total: Int? = null,
    val followers: List<MasaUserResponseModel>? = null,
)
