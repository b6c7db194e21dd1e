package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

/**
 * The grouping flags default to false; id, message, pinned, deleted and edited state can change in
 * place. Messages sort by date, oldest first (the ISO dates compare as text).
 */
@Keep
data class MasaMessage(
    var id: String,
    val quotedMessage: QuotedMessage?,
    var message: String?,
    var pinnedMessage: Boolean,
    val date: String,
    val position: String?,
    var isDeleted: Boolean,
    var isEdited: Boolean,
    val sender: Sender?,
    val userImage: String?,
    var isGroupMessage: Boolean = false,
    var isFirstGroupMessage: Boolean = false,
    var isLastGroupMessage: Boolean = false
) : Comparable<MasaMessage> {
    override fun compareTo(other: MasaMessage): Int = date.compareTo(other.date)
}
