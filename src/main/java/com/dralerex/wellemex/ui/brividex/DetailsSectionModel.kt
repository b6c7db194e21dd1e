/*
 * Holds the details section of a masa record and merges values into it from a MasaModel.
 * mapNotNull copies each non-null source field onto this instance and returns it, so its result
 * can be passed straight to clearIfFieldsNull, which turns a section left with no content into
 * null.
 */
package com.dralerex.wellemex.ui.brividex

import androidx.annotation.Keep

import com.dralerex.wellemex.ui.brividex.createmasatwo.custom.GuestModel

@Keep
data class DetailsSectionModel(
    var description: String? = null,
    var media: List<String>? = null,
    var guests: List<GuestModel>? = null,
    var registrationQuestions: List<RegistrationQuestionsModel>? = null,
    var rules: List<String>? = null
) {
    /**
     * Returns null when all five fields are null or empty, so an empty section counts as absent.
     * Otherwise it returns this same instance.
     */
    fun clearIfFieldsNull(): DetailsSectionModel? {
        if (description.isNullOrEmpty() &&
            media.isNullOrEmpty() &&
            guests.isNullOrEmpty() &&
            registrationQuestions.isNullOrEmpty() &&
            rules.isNullOrEmpty()
        ) {
            return null
        }
        return this
    }

    /**
     * Mutates this instance in place. A null source field keeps the current value instead of
     * clearing it, while an empty list in the source does replace it.
     */
    fun mapNotNull(masaModel: MasaModel): DetailsSectionModel {
        if (masaModel.description != null) { this.description = masaModel.description }
        if (masaModel.media != null) { this.media = masaModel.media }
        if (masaModel.guests != null) { this.guests = masaModel.guests }
        if (masaModel.rules != null) { this.rules = masaModel.rules }
        if (masaModel.registrationQuestions != null) { this.registrationQuestions = masaModel.registrationQuestions }
        return this
    }
}
