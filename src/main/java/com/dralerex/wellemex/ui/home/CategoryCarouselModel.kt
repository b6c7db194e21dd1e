/*
 * Category carousel widget of type "category_carousel"; items cannot be null, unlike title and
 * link.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class CategoryCarouselModel(
    val title: String?,
    val link: String?,
    val items: List<CategoryCarouselItemModel>
) : BaseWidgetModel("category_carousel")
