/*
 * Rating response with the event, its rating items, which can be reassigned, and an optional
 * total.
 */
package com.dralerex.wellemex.ui.masa.rates

import androidx.annotation.Keep

@Keep
data class RatingResponseModel(
    val masa: RatingMasaModel,
    var items: List<RatingItemModel>,
    val total: Int?
)
