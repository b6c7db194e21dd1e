/*
 * A city with an id, a display name and its country's id; @Keep stops shrinking tools from
 * removing it.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.annotation.Keep

@Keep
data class AddressCity(
    val id: Int,
    val name: String,
    val countryId: Int
)
