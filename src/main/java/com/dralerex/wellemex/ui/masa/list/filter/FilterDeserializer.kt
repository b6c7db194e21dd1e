/*
 * Turns a JSON array of filter descriptions into filter models, choosing the model class from each
 * element's "type" field. deserialize reads the whole input as a tree and walks its elements in
 * order, adding one model per element. Date, price and generic filters convert their "items" into
 * typed objects through deserializeItems and a private mapper, while city and tag filters keep
 * their items as plain strings.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.dralerex.wellemex.ui.masa.list.BaseFilterModel
import com.dralerex.wellemex.ui.masa.list.CityFilterModel
import com.dralerex.wellemex.ui.masa.list.DateFilterModel
import com.dralerex.wellemex.ui.masa.list.FilterModel
import com.dralerex.wellemex.ui.masa.list.PriceFilterModel
import com.dralerex.wellemex.ui.masa.list.TagFilterModel

@Keep
class FilterDeserializer : StdDeserializer<List<BaseFilterModel>>(BaseFilterModel::class.java) {

    /**
     * Used only by deserializeItems. The Kotlin module lets it build Kotlin classes through their
     * constructors, unknown item properties are ignored, and an empty array where an object is
     * expected reads as null. The inclusion settings affect only writing, and the later NON_EMPTY
     * call replaces NON_NULL.
     */
    private val mObjectMapper =
        ObjectMapper()
            .registerModule(KotlinModule.Builder().build())
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
            .setSerializationInclusion(JsonInclude.Include.NON_EMPTY)


    /**
     * T is reified so its class can be passed to treeToValue; the element must have an "items"
     * field or the call fails.
     */
    private inline fun <reified T> deserializeItems(jsonNode: JsonNode): List<T> {
        // An item that converts to null is dropped, so items [{...}, []] give a list of one.
        return jsonNode["items"].mapNotNull { itemsNode ->
            mObjectMapper.treeToValue(itemsNode, T::class.java)
        }
    }

    override fun deserialize(jsonParser: JsonParser?, ctxt: DeserializationContext?): List<BaseFilterModel> {
        // A null parser or codec leaves the tree null, and an empty list is returned.
        val baseModel = jsonParser?.codec?.readTree<JsonNode>(jsonParser)
        return ArrayList<BaseFilterModel>().also {
            baseModel?.forEach { jsonNode ->
                val type = jsonNode.get("type")?.asText()
                // An element without "type" gives null here and falls to the generic branch.
                when (type) {
                    "date" -> {
                        it.add(
                            DateFilterModel(
                                jsonNode["value"].asText(),
                                deserializeItems(jsonNode)
                            )
                        )
                    }
                    "city" -> {
                        // asText keeps each item's text, so ["A","B"] becomes a list of "A" and
                        // "B".
                        it.add(
                            CityFilterModel(
                                jsonNode["value"].asText(),
                                jsonNode["items"].map { item -> item.asText() }
                            )
                        )
                    }
                    "price" -> {
                        it.add(
                            PriceFilterModel(
                                jsonNode["value"].asText(),
                                deserializeItems(jsonNode)
                            )
                        )
                    }
                    "tag" -> {
                        it.add(
                            TagFilterModel(
                                jsonNode["value"].asText(),
                                jsonNode["items"].map { item -> item.asText() }
                            )
                        )
                    }
                    else -> {
                        // isMultiSelect stays null when the field is absent, which the dialog
                        // treats as single choice.
                        it.add(
                            FilterModel(
                                key = jsonNode["key"].asText(),
                                value = jsonNode["value"].asText(),
                                items = deserializeItems(jsonNode),
                                isMultiSelect = jsonNode["isMultiSelect"]?.asBoolean()
                            )
                        )
                    }
                }
            }
        }
    }
}
