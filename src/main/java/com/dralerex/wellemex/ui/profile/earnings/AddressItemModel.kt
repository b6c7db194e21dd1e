/*
 * Id-and-name pair that AddressModel uses for its country, city and district.
 */
package com.dralerex.wellemex.ui.profile.earnings

import androidx.annotation.Keep

@Keep
data class AddressItemModel(
    val id: Int,
    val name: String
)
