/*
 * Response data for an attendees page: a nullable total and a nullable user list.
 */
package com.dralerex.wellemex.ui.userlist.model

import androidx.annotation.Keep

@Keep
data class ProfileAttendeesResponseModel(
    val total: Int? = null,
    val attendees: List<MasaUserResponseModel>? = null,
)
