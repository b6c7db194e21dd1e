/*
 * One page of user entries with totals, page count, pending count and stats.
 */
package com.dralerex.wellemex.ui.sellatra.settings.messageshare

import androidx.annotation.Keep

@Keep
data class MessageShareResponseModel(
    val datas: List<UserData>,
    val total: Int,
    val totalPage: Int,
    val pendingApprovalCount: Int,
    val _stats: Stats
)
