/*
 * Carries one ticket's detail response as nullable ticket, user and masa parts, and derives two
 * display values from them. ticketStatus turns the ticket's status text into the shared
 * ticket-list status enum, and fullName builds a name that never shows a missing surname.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import androidx.annotation.Keep
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketResponseModel

@Keep
data class TicketDetailResponseModel(
    val ticket: Ticket? = null,
    val user: User? = null,
    val masa: MasaModel? = null,
) {
    /**
     * The match is exact and case-sensitive. Only "Cancelled" and "Expired" change the result;
     * null, a missing ticket or any other text such as "issued" yields ISSUED.
     */
    val ticketStatus: ProfileTicketResponseModel.TicketStatus
        get() = when (ticket?.currentStatus) {
            "Issued" -> ProfileTicketResponseModel.TicketStatus.ISSUED
            "Cancelled" -> ProfileTicketResponseModel.TicketStatus.CANCELLED
            "Expired" -> ProfileTicketResponseModel.TicketStatus.EXPIRED
            else -> ProfileTicketResponseModel.TicketStatus.ISSUED
        }

    @Keep
    data class Ticket(
        val venueType: String? = null,
        val venue: String? = null,
        val masaId: String? = null,
        val currentStatus: String? = null,
        val validityEndDate: String? = null,
        val issueDate: String? = null,
        val updated: String? = null,
        val masaName: String? = null,
        val cancellable: Boolean? = null,
        val userId: String? = null,
        val ticketId: String? = null,
        val validityStartDate: String? = null,
        val name: String? = null,
        val fee: Int?,
    )

    @Keep
    data class User(
        val phoneNumber: String? = null,
        val about: String? = null,
        val name: String? = null,
        val surname: String? = null,
    ) {
        val fullName: String
            get() = when {
                // If either part is null or blank, only the name is used, or "" when it is null.
                // For example, name "Ana" with surname null gives "Ana", and name null with
                // surname "Lee" gives "".
                name.isNullOrBlank() || surname.isNullOrBlank() -> name.orEmpty()
                else -> "$name $surname"
            }
    }
}
