/*
 * Carries a user's contact, address, banking and tax details, where every field is nullable and
 * defaults to null.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.annotation.Keep

@Keep
data class CurrentUserAuthProfileResponseModel(
    val name: String? = null,
    val iban: String? = null,
    val address: UserAddress? = null,
    val about: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val memberType: String? = null,
    val taxOffice: String? = null,
    val taxNumber: String? = null
)
