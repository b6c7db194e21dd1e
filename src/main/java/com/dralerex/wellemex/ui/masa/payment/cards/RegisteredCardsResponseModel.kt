/*
 * Wraps a list of saved card items, kept intact by @Keep.
 */
package com.dralerex.wellemex.ui.masa.payment.cards

import androidx.annotation.Keep

@Keep
data class RegisteredCardsResponseModel(
    val items: List<RegisteredCardItemModel>
)
