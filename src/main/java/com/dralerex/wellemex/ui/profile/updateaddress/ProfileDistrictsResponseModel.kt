/*
 * A response holding the list of AddressDistrict entries under the single field districts.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.annotation.Keep

@Keep
data class ProfileDistrictsResponseModel(
    val districts: List<AddressDistrict>
)
