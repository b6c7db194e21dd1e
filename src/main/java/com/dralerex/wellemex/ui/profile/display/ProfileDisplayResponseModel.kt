/*
 * Holds a profile response read from JSON with Jackson: a user, their masas and attends, follow
 * flags, and the paging fields total and afterRecord. It serves as a PagedResponse whose items
 * come only from masas, so attends are never part of the paged list. The nested types have
 * nullable fields, so callers must handle any missing value.
 */
package com.dralerex.wellemex.ui.profile.display

import androidx.annotation.Keep
import app.api.PagedResponse
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class ProfileDisplayResponseModel(
    val user: User? = null,
    val masas: List<Masa>? = null,
    val attends: List<Masa>? = null,
    val isFollowing: Int? = null,
    var isFollowed: Boolean? = null,
    override val total: Int? = null,
    @JsonProperty("after_record") override val afterRecord: List<String>?
) : PagedResponse<ProfileDisplayResponseModel.Masa> {

    /**
     * Falls back to an empty list when masas is null, so paging code never receives null.
     */
    override val items: List<Masa>
        get() = masas ?: emptyList()

    /**
     * Only media_sm and media_md are renamed from their JSON keys; all other fields match their
     * Kotlin names.
     */
    @Keep
    data class User(
        val name: String? = null,
        val about: String? = null,
        val id: String? = null,
        val followings: Int? = null,
        val followers: Int? = null,
        val media: String? = null,
        val type: String? = null,
        @JsonProperty("media_sm") val mediaSmall: String? = null,
        @JsonProperty("media_md") val mediaMedium: String? = null,
        val hasEvents: Boolean? = null,
        val favorites: List<String>? = null,
        val interests: List<Interest>? = null,
    ) {
        @Keep
        data class Interest(
            val name: String?,
            val id: Int?,
            val categoryId: Int?
        )
    }

    @Keep
    data class Masa(
        val id: String? = null,
        val title: String? = null,
        val start: String? = null,
        val end: String? = null,
        val isPublic: Boolean? = null,
        val status: Int? = null,
        val venue: Venue? = null,
        val media: String? = null,
        val rating: Double? = null
    ) {
        @Keep
        data class Venue(
            val name: String? = null,
            val type: Int? = null
        )
    }
}
