/*
 * A response holding the list of AddressCity entries under the single field cities.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.annotation.Keep

@Keep
data class ProfileCitiesResponseModel(
    val cities: List<AddressCity>
)
