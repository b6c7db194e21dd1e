/*
 * Timing stats attached to each response, in elapsed milliseconds.
 */
package com.dralerex.wellemex.ui.sellatra.settings.messageshare

import androidx.annotation.Keep

@Keep
data class Stats(
    val elapsedMs: Int
)
