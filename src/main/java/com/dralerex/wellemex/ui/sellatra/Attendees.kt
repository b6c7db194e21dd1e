/*
 * Holds a list of image strings plus a separate total count; @Keep preserves it through shrinking.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class Attendees(val images: List<String>, val total: Int)
