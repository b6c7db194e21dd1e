/*
 * Holds the profile that Jackson reads from an update response, with every field null when its key
 * is absent.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class ProfileUpdateResponseModel(val profile: Profile) {
    @Keep
    data class Profile(
        val userID: String? = null,
        val name: String? = null,
        val about: String? = null,
        val media: String? = null,
        @JsonProperty("media_md") val mediaMedium: String? = null,
        @JsonProperty("media_sm") val mediaSmall: String? = null,
    )
}
