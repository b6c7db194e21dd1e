package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class MasaCarouselModel(
    val title: String?,
    val link:String?,
    val items: List<MasaCarouselItemModel>
) : BaseWidgetModel("masa_carousel")
