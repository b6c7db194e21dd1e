/*
 * Groups mute and write flags, the masa, a moderator, a mutable attendee list of Moderator, and
 * stats.
 */
package com.dralerex.wellemex.ui.sellatra.settings

import androidx.annotation.Keep

@Keep
data class SellaTraSettingsResponseModel(
    val isMuted: Boolean?,
    var canUserWrite: Boolean?,
    val pendingApprovalCount: Int?,
    val masa: Masa?,
    val moderator: Moderator?,
    val attendees: MutableList<Moderator>,
    val total: Int,
    val _stats: Stats,
)
