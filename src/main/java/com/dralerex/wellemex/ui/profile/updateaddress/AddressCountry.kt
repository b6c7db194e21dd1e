/*
 * A country with an id and name, an optional phone code and flag, and a mutable drawable that
 * starts as null.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class AddressCountry(
    val id: Int,
    val name: String,
    val phoneCode: String?,
    val flag: String?,
    var drawable: Drawable? = null
)
