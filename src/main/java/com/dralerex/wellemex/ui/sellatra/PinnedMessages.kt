/*
 * Pairs a mutable message list with a total that is stored on its own, not computed from the list.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class PinnedMessages(
    val messages: MutableList<MasaMessage>,
    var total: Int
)
