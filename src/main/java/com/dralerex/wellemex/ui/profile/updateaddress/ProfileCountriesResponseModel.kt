/*
 * A response holding the list of AddressCountry entries under the single field countries.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.annotation.Keep

@Keep
data class ProfileCountriesResponseModel(
    val countries: List<AddressCountry>
)
