/*
 * Pays a masa with a new card; 3D verification defaults on.
 */
package com.dralerex.wellemex.ui.masa.payment.cards

import androidx.annotation.Keep

@Keep
data class PaymentRequestModel(

    val card: PaymentCardItemModel,

    val masaId: String,

    val use3D: Boolean = true
)
