/*
 * Response data for a followings page: a nullable total and a nullable user list.
 */
package com.dralerex.wellemex.ui.userlist.model

import androidx.annotation.Keep

@Keep
data class FollowingsResponseModel(
    val total: Int? = null,
    val followings: List<MasaUserResponseModel>? = null,
)
