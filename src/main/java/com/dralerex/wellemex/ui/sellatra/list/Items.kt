package com.dralerex.wellemex.ui.sellatra.list

import androidx.annotation.Keep
import app.time.toChatDate
import java.util.Date

/**
 * Only newMessageCount has a default, zero when the constructor omits it.
 */
@Keep
data class Items(
    var content: String?,
    val date: String?,
    val id: String,
    var isMuted: Boolean,
    var isRead: Boolean,
    var lastMessageTime: String?,
    val media: String,
    var newMessageCount: Int = 0,
    val title: String,
    val type: String,
    val userId: String,
) {
    /**
     * lastMessageTime read as a date, for sorting; null when it is missing or not a backend time.
     */
    val lastMessageTimeAsDate: Date?
        get() = lastMessageTime?.toChatDate()
}
