/*
 * Card details for a payment, with the expiry split into year and month, plus a store-card flag.
 */
package com.dralerex.wellemex.ui.masa.payment.cards

import androidx.annotation.Keep

@Keep
data class PaymentCardItemModel(

    val cardHolderName: String,

    val cardNumber: String,

    val expireYear: String,

    val expireMonth: String,

    val cvc: String,

    val storeCardAfterSuccessPayment: Boolean
)
