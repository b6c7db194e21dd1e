/*
 * Bundles an iban, an optional tckn and a required AddressModel.
 */
package com.dralerex.wellemex.ui.profile.earnings

import androidx.annotation.Keep

@Keep
data class DefineBankRequestModel(
    val iban: String,
    val tckn: String?,
    val address: AddressModel
)
