/*
 * Wraps exactly one non-null UserAddress.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.annotation.Keep

@Keep()
data class UserAdressUpdateModel(
    val address: UserAddress
)
