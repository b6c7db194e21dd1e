/*
 * One page of chat list items with page, total and message flag, all nullable.
 */
package com.dralerex.wellemex.ui.sellatra.list

import androidx.annotation.Keep

@Keep
data class ChatListResponseModel(
    val hasMessage: Boolean?,
    val items: List<Items>?,
    val page: Int?,
    val total: Int?
)
