/*
 * Holds a page of favorites decoded by Jackson and presents it as a paged response. The items are
 * the favorites, or an empty list when none came. There is no total, and the after-record list is
 * empty. Each favorite turns its raw venue map into either a physical or an online venue model
 * once, during construction. Its location title reads whichever model was made.
 */
package com.dralerex.wellemex.ui.profile.favorites

import androidx.annotation.Keep
import app.api.PagedResponse
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.dralerex.wellemex.ui.brividex.createmasaone.model.OnlineVenueModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.VenueModel

@Keep
data class FavoritesResponseModel(
    val favorites: List<Favorite>? = null
) : PagedResponse<FavoritesResponseModel.Favorite> {
    /**
     * A missing favorites list becomes an empty list, so callers never get null.
     */
    override val items: List<Favorite>
        get() = favorites ?: emptyList()
    /**
     * Always null, so this response never reports a total.
     */
    override val total: Int?
        get() = null
    override val afterRecord: List<String>
        get() = emptyList()

    @Keep
    data class Favorite(
        val start: String? = null,
        val title: String? = null,
        val id: String? = null,
        val joinStatus: String? = null,
        val canJoin: Boolean? = null,
        val media: List<String>? = null,
        @JsonProperty("media_md") val mediaMedium: List<String>? = null,
        @JsonProperty("media_sm") val mediaSmall: List<String>? = null,
        private val venue: Map<String, Any?>? = null,
        val moderatorId:String?= null,
    ) {
        // Set only by init. The if/else-if means at most one of these two models is ever filled.
        private var venueModel: VenueModel? = null
        private var onlineVenueModel: OnlineVenueModel? = null
        init {
            // The venue map holds either a physical (type 1) or an online (type 0) venue.
            val socialMediaPageObjectMapper = ObjectMapper().registerModule(KotlinModule.Builder().build())
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
                .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
            // The type must equal the Int 1 or 0. A missing venue or any other type value leaves
            // both models null, so the location title is empty.
            if (venue?.get("type") == 1)
                venueModel = socialMediaPageObjectMapper.convertValue(venue, VenueModel::class.java)
            else if (venue?.get("type") == 0)
                onlineVenueModel =
                    socialMediaPageObjectMapper.convertValue(venue, OnlineVenueModel::class.java)
        }

        // Returns the physical venue's name if it is non-null, otherwise the online venue's app
        // name, otherwise an empty string. Example: a physical venue with a null name and no
        // online venue gives an empty string.
        fun getLocationTitle() =
            venueModel?.name ?: onlineVenueModel?.appName.orEmpty()

    }
}
