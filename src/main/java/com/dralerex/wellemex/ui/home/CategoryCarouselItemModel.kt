/*
 * One category carousel entry, with each field nullable.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class CategoryCarouselItemModel(
    val media: String?,
    val name: String?,
    val link: String?
)
