/*
 * Pairs a registered card with the masa it pays for.
 */
package com.dralerex.wellemex.ui.masa.payment.cards

import androidx.annotation.Keep

@Keep
class PaymentRegisteredCardRequestModel(
    val card: RegisteredCardItemModel,
    val masaId: String
)
