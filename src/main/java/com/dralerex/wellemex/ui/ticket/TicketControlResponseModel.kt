/*
 * Carries one ticket-control reply; every field is nullable, and @Keep stops code shrinking from
 * stripping or renaming it.
 */
package com.dralerex.wellemex.ui.ticket

import androidx.annotation.Keep

@Keep
data class TicketControlResponseModel(
    val ticketControlCount: Int?,
    val name: String?,
    val surName: String?,
    val currentStatus: String?,
    val masaName: String?
)
