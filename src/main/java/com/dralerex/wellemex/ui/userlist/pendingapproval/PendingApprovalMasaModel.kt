/*
 * Masa details returned with the pending-approval list; the view model reads isPublic, quota and
 * remainingTickets to decide whether approve buttons are enabled, and republishes this model
 * through its masa LiveData.
 */
package com.dralerex.wellemex.ui.userlist.pendingapproval

import androidx.annotation.Keep
import com.dralerex.wellemex.ui.home.MasaCarouselVenueModel

@Keep
data class PendingApprovalMasaModel(
    val id: String,
    val title: String,
    val media: List<String>,
    val start: String,
    val venue: MasaCarouselVenueModel,
    var pendingAttendeeCount: Int?,
    var approvedAttendeeCount: Int?,
    val hasQuota: Boolean?,
    val quota: Int?,
    var remainingTickets: Int?,
    val isPublic: Boolean?
)
