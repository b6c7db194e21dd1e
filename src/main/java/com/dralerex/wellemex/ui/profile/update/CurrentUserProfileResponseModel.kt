/*
 * Carries a user's media, interest list and id, each nullable and defaulting to null.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.annotation.Keep

@Keep
data class CurrentUserProfileResponseModel(
    val media : String? = null,
    val interests : List<UserInterest>? = null,
    val id : String? = null,
)
