/*
 * Summary of the rated event, where Jackson maps the media_sm and media_md keys to mediaSm and
 * mediaMd, and rate may be null.
 */
package com.dralerex.wellemex.ui.masa.rates

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.dralerex.wellemex.ui.home.MasaCarouselVenueModel

@Keep
data class RatingMasaModel(
    val id: String,
    val title: String,
    val media: List<String>,
    @JsonProperty("media_sm")
    val mediaSm: List<String>,
    @JsonProperty("media_md")
    val mediaMd: List<String>,
    val start: String,
    val venue: MasaCarouselVenueModel,
    val rate: Float?
)
