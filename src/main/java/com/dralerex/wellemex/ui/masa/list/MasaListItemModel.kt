/*
 * Holds one list entry read by Jackson, with the JSON keys media_md and media_sm mapped onto the
 * medium and small media fields.
 */
package com.dralerex.wellemex.ui.masa.list

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.dralerex.wellemex.ui.home.AttendeesModel
import com.dralerex.wellemex.ui.home.MasaCarouselVenueModel

/**
 * Keep stops code shrinking from renaming or removing this class, which Jackson finds by
 * reflection.
 */
@Keep
data class MasaListItemModel(
    val attendees: AttendeesModel?,
    val media: String?,
    @param:JsonProperty("media_md")
    val mediaMedium: String? = null,
    @param:JsonProperty("media_sm")
    val mediaSmall: String? = null,
    val start: String,
    val id: String,
    val title: String,
    val venue: MasaCarouselVenueModel,
    val fee: Double?,
)
