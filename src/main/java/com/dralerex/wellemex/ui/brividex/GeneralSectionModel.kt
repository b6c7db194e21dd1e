/*
 * Holds the general settings of a masa record and merges values into it from a MasaModel.
 * mapNotNull overwrites each field whose source value is non-null, keeps the current value
 * otherwise, and returns this same instance. Repeated calls therefore layer newer non-null values
 * over older ones.
 */
package com.dralerex.wellemex.ui.brividex

import androidx.annotation.Keep

import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.ThemeModel

@Keep
data class GeneralSectionModel(
    var title: String? = null,
    var category: CategoryModel? = null,
    var theme: ThemeModel? = null,
    var tags: List<String>? = null,
    var venue: Any? = null,
    var start: String? = null,
    var end: String? = null,
    var quota: Int? = null,
    var isPublic: Boolean? = null
) {
    fun mapNotNull(masaModel: MasaModel): GeneralSectionModel {
        if (masaModel.title != null) { this.title = masaModel.title }
        if (masaModel.category != null) { this.category = masaModel.category }
        if (masaModel.theme != null) { this.theme = masaModel.theme }
        if (masaModel.tags != null) { this.tags = masaModel.tags }
        // venue is typed Any, so whatever object the source holds is assigned here without any
        // type check.
        if (masaModel.venue != null) { this.venue = masaModel.venue }
        if (masaModel.start != null) { this.start = masaModel.start }
        if (masaModel.end != null) { this.end = masaModel.end }
        if (masaModel.quota != null) { this.quota = masaModel.quota }
        if (masaModel.isPublic != null) { this.isPublic = masaModel.isPublic }
        return this
    }
}
