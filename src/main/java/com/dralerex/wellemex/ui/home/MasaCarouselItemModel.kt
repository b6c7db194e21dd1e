package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class MasaCarouselItemModel(
    val id: String,
    val title: String?,
    val media: String?,
    @JsonProperty("media_md")
    val mediaMedium: String? = null,
    @JsonProperty("media_sm")
    val mediaSmall: String? = null,
    val start: String?,
    val venue: MasaCarouselVenueModel?,
    val attendees: AttendeesModel?
)
