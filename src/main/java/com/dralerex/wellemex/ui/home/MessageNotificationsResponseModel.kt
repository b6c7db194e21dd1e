package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class MessageNotificationsResponseModel(
    val anyUnread: Boolean
)
