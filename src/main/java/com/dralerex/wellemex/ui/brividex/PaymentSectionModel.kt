/*
 * Payment and ticket-control section of an update request, merged from a MasaModel and turned into
 * null when both parts are empty.
 */
package com.dralerex.wellemex.ui.brividex

import androidx.annotation.Keep

@Keep
data class PaymentSectionModel(
    var payment: PaymentModel? = null,
    var ticketControl: TicketControlModel? = null
) {
    fun clearIfFieldsNull() = if (payment == null && ticketControl == null) null else this

    fun mapNotNull(masaModel: MasaModel): PaymentSectionModel {
        this.also {
            // Only non-null source values overwrite, so values already set are kept.
            if (masaModel.payment != null) it.payment = masaModel.payment!!
            if (masaModel.ticketControl != null) it.ticketControl = masaModel.ticketControl
        }
        return this
    }
}
