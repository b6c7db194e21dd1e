/*
 * Immutable data holder for a quoted message, where every field except the quoted flag may be
 * null.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class QuotedMessage(
    val isQuoted: Boolean,
    val sender: Sender?,
    val name: String?,
    val userId: String?,
    val quotedMessageId: String?,
    val messageTime: String?,
    val quotedMessageText: String?
)
