/*
 * Holds an optional address and builds a one-line display string whose form depends on the
 * country.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.annotation.Keep
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCity
import com.dralerex.wellemex.ui.profile.updateaddress.AddressCountry
import com.dralerex.wellemex.ui.profile.updateaddress.AddressDistrict

@Keep()
data class UserAddress(
    val description: String? = null,
    val city: AddressCity? = null,
    val state: String? = null,
    val country: AddressCountry? = null,
    val district: AddressDistrict? = null
) {

    val display: String?
        get() = if (country?.name == "T\u00fcrkiye") "$description ${district?.name} ${city?.name} ${country.name}" else "$description $state ${country?.name}"
}
