/*
 * A masa's venue type and name; either may be null.
 */
package com.dralerex.wellemex.ui.sellatra.settings

import androidx.annotation.Keep

@Keep
data class Venue(
    val type: Int?,
    val name: String?,
)
