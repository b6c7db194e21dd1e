/*
 * Holds the elapsedMs value carried by SellaTraSettingsResponseModel as _stats.
 */
package com.dralerex.wellemex.ui.sellatra.settings

import androidx.annotation.Keep

@Keep
data class Stats(
    val elapsedMs: Int
)
