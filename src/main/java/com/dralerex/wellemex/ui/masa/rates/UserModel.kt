/*
 * Holds a user's id, name and optional media; Jackson maps mediaMd and mediaSm from the JSON keys
 * media_md and media_sm.
 */
package com.dralerex.wellemex.ui.masa.rates

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class UserModel(

    val id: String,
    val name: String,
    val media: String?,

    @JsonProperty(value = "media_md")
    val mediaMd: String?,

    @JsonProperty(value = "media_sm")
    val mediaSm: String?

    )
