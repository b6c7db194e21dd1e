/*
 * One announcement carousel entry; every field may be null.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class CarouselModel(
    val title: String?,
    val content: String?,
    val link: String?,
    val media: String?
)
