package com.dralerex.wellemex.ui.sellatra.list

import androidx.annotation.Keep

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
)
