/*
 * A district with an id, a display name and the id of its city.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.annotation.Keep

@Keep
data class AddressDistrict(
    val id: Int,
    val name: String,
    val cityId: Int
)
