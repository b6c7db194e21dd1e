/*
 * Holds the ticket detail screen state and builds the location text shown for the ticket's venue.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import com.dralerex.wellemex.R
import app.api.ResourceStrings
import app.wellemex.common.EventRecord
import app.wellemex.common.MessageUiState

data class TicketDetailUiState(
    val stringProvider: ResourceStrings,
    val ticketDetail: TicketDetailResponseModel?,
    val inCancelProgress: Boolean,
    override val progress: Int,
    override val errorMessage: MessageUiState?,
    override val emptyMessage: MessageUiState?
) : EventRecord {
    /**
     * A physical venue takes priority over an online one. Once venueModel is non-null, its built
     * text is returned even if every field is null and the text is empty.
     */
    val locationText: String?
        get() {
            ticketDetail?.masa?.venueModel?.let { venue ->
                return StringBuilder().apply {
                    venue.formattedAddress?.let {
                        append(it)
                    }

                    // The floor and apartment parts are appended with no separator, so address "A"
                    // with floor "2" gives "A", then the floor label, then "2".
                    venue.floorNumber?.let {
                        append(stringProvider.getStringResource(R.string.floor) + it)
                    }

                    venue.houseNumber?.let {
                        append(stringProvider.getStringResource(R.string.apartment) + it)
                    }

                    venue.phoneNumber?.let {
                        append("\n" + stringProvider.getStringResource(R.string.phone_number) + ": $it")
                    }

                    venue.streetDirection?.let {
                        append("\n" + stringProvider.getStringResource(R.string.address_desc) + ": $it")
                    }
                }.toString()
            }

            // This is reached only without a physical venue, and it is null when there is no
            // online url either.
            return ticketDetail?.masa?.onlineVenueModel?.url
        }
}
