/*
 * Home screen payload read by Jackson. Widgets go through WidgetDeserializer, and stats comes from
 * the JSON key _stats. Only hasMessage cannot be null.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.dralerex.wellemex.data.remote.WidgetDeserializer

@Keep
data class HomeResponseModel(
    val hasNotification: Boolean?,
    val hasMessage: Boolean,
    val announceCarousel: List<CarouselModel>?,
    @JsonDeserialize(using = WidgetDeserializer::class)
    val widgets: List<BaseWidgetModel>?,
    @JsonProperty("_stats")
    val stats: StatsModel?,
)
