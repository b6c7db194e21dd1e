/*
 * Bundles a mutable message list, pinned messages, chat details and paging counts; the message
 * list can change in place.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class MasaAllMessagesResponseModel(
    val masaMessages: MutableList<MasaMessage>,
    val pinnedMessages: PinnedMessages,
    val type: String,
    val chatId: String,
    val chatDetails: ChatDetails,
    val dataInOnePage: Int,
    val page: Int,
    val masaMessagesLength: Int
)
