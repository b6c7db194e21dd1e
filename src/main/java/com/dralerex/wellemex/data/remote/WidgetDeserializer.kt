/*
 * Turns a JSON array of widget descriptors into home-screen widget models, picking the model class
 * from each element's "type" string. deserialize reads the whole tree through the parser's codec
 * and walks the root's elements in order. For each element it builds a shortcut, carousel or
 * calendar model, and it drops elements whose type it doesn't recognise. Carousel items are mapped
 * through a private ObjectMapper with the Kotlin module and lenient reading settings, so item JSON
 * may carry fields that the item classes lack.
 */
package com.dralerex.wellemex.data.remote

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.dralerex.wellemex.ui.home.BaseWidgetModel
import com.dralerex.wellemex.ui.home.CalendarModel
import com.dralerex.wellemex.ui.home.CategoryCarouselItemModel
import com.dralerex.wellemex.ui.home.CategoryCarouselModel
import com.dralerex.wellemex.ui.home.MasaCarouselItemModel
import com.dralerex.wellemex.ui.home.MasaCarouselModel
import com.dralerex.wellemex.ui.home.ShortcutModel

@Keep
class WidgetDeserializer : StdDeserializer<List<BaseWidgetModel>>(BaseWidgetModel::class.java) {
    /**
     * FAIL_ON_UNKNOWN_PROPERTIES off means extra JSON fields are ignored rather than thrown on,
     * and ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets [] be read as null for object-typed properties;
     * the two inclusion settings affect only writing, and the later NON_EMPTY call replaces
     * NON_NULL.
     */
    private val mObjectMapper: ObjectMapper = ObjectMapper().apply {
        registerModule(KotlinModule.Builder().build())
        setSerializationInclusion(JsonInclude.Include.NON_NULL)
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
        setSerializationInclusion(JsonInclude.Include.NON_EMPTY)
    }

    // Maps every element of the "items" array to T, skipping null results
    private inline fun <reified T : Any> deserializeItems(jsonNode: JsonNode): MutableList<T> {
        val result = mutableListOf<T>()
        val items = jsonNode.get("items")
        items.forEach {
            val item = mObjectMapper.treeToValue(it, T::class.java)
            item?.let { result.add(it) }
        }
        return result
    }

    /**
     * Returns an empty list when the parser or its codec is null; otherwise output order follows
     * the input array, e.g. [{"type":"calendar"},{"type":"banner"}] yields a single CalendarModel.
     */
    override fun deserialize(jsonParser: JsonParser?, ctxt: DeserializationContext): MutableList<BaseWidgetModel> {
        val root: JsonNode? = jsonParser?.codec?.readTree(jsonParser)
        val result = mutableListOf<BaseWidgetModel>()
        root?.forEach { jsonNode ->

            val modelType = jsonNode.get("type").asText()

            // Types not listed here fall through without adding anything, so unknown widgets are
            // silently dropped.
            when (modelType) {
                "shortcut" -> {
                    // link ends up null both when the key is absent (get returns null) and when
                    // its value is JSON null (asText(null) returns the default).
                    result.add(ShortcutModel(jsonNode.get("title").asText(),
                        jsonNode.get("link")?.asText(null),
                        jsonNode.get("content").asText(),
                        jsonNode.get("media").asText(),
                        jsonNode.get("text").asText()))
                }
                "masa_carousel" -> {
                    val title: String = jsonNode.get("title").asText()
                    val link: String? = jsonNode.get("link")?.asText(null)
                    val items = mutableListOf<MasaCarouselItemModel>()
                    // Each item node goes through the shared mapper, and a null result, as for a
                    // JSON null element, is skipped rather than added.
                    jsonNode.get("items").forEach {
                        val item=mObjectMapper.treeToValue(it, MasaCarouselItemModel::class.java)
                        item?.let { items.add(it) }
                    }
                    result.add(MasaCarouselModel(title, link, items))
                }
                "category_carousel" -> {
                    val title: String = jsonNode.get("title").asText()
                    val link: String? = jsonNode.get("link")?.asText(null)
                    val items = mutableListOf<CategoryCarouselItemModel>()
                    jsonNode.get("items").forEach {
                        val item=mObjectMapper.treeToValue(it, CategoryCarouselItemModel::class.java)
                        item?.let { items.add(it) }
                    }
                    result.add(CategoryCarouselModel(title, link, items))
                }
                "calendar"->{
                    // The calendar widget reads no fields from its JSON node.
                    result.add(CalendarModel())
                }
            }
        }
        return result
    }
}
