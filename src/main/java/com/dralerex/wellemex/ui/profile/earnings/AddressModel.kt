/*
 * Groups one address, where only country and description are required and the other parts may be
 * null.
 */
package com.dralerex.wellemex.ui.profile.earnings

import androidx.annotation.Keep

@Keep
data class AddressModel(
    val country: AddressItemModel,
    val city: AddressItemModel?,
    val district: AddressItemModel?,
    val state: String?,
    val description: String,
)
