/*
 * Jackson-bound masa list response: title, masa items, categories, after_record strings, and
 * filters built by FilterDeserializer.
 */
package com.dralerex.wellemex.ui.masa.list

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.dralerex.wellemex.ui.masa.list.filter.FilterDeserializer

@Keep
data class MasaListResponseModel(
    val title: String?,
    var masas: List<MasaListItemModel>?,
    @JsonDeserialize(using = FilterDeserializer::class) val filters: MutableList<BaseFilterModel>?,
    val categories: List<CategoryModel>?,
    @JsonProperty("after_record") val afterRecord: List<String>?
)
