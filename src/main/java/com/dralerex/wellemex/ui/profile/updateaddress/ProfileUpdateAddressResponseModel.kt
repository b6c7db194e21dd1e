/*
 * Holds the address returned by a profile address update, or null when absent.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import androidx.annotation.Keep
import com.dralerex.wellemex.ui.profile.update.UserAddress

@Keep
data class ProfileUpdateAddressResponseModel(
    val address: UserAddress? = null,
)
