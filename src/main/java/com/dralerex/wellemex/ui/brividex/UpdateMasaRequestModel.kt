/*
 * Builds an update request by copying a MasaModel's id and merging its data into the general,
 * details and payment sections; meetingApps is left untouched.
 */
package com.dralerex.wellemex.ui.brividex

import androidx.annotation.Keep

import com.dralerex.wellemex.ui.brividex.createmasaone.model.MeetingAppModel

@Keep
data class UpdateMasaRequestModel(
    var id: String? = null,
    var generalSection: GeneralSectionModel? = null,
    var detailsSection: DetailsSectionModel? = null,
    var paymentSection: PaymentSectionModel? = null,
    var meetingApps: List<MeetingAppModel>? = null
) {
    fun mapNotNull(masaModel: MasaModel): UpdateMasaRequestModel {
        id = masaModel.id
        // Missing sections start as empty instances, so each section's mapNotNull has a target.
        val mappedGeneralSection = generalSection ?: GeneralSectionModel()
        val mappedDetailsSection = detailsSection ?: DetailsSectionModel()
        val mappedPaymentSection = paymentSection ?: PaymentSectionModel()

        // update request model
        generalSection = mappedGeneralSection.mapNotNull(masaModel)
        detailsSection = mappedDetailsSection.mapNotNull(masaModel).clearIfFieldsNull()
        // A payment section with neither payment nor ticket control becomes null instead of an
        // empty object.
        paymentSection = mappedPaymentSection.mapNotNull(masaModel).clearIfFieldsNull()

        return this
    }
}
