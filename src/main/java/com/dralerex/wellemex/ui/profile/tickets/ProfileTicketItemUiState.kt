/*
 * Holds the display data for one ticket row and makes it Parcelable. createFromParcel reads the
 * fields back in the same order that writeToParcel writes them. The nested ticket uses its own
 * parcel code, and type is sent as a string through ticketTypeName and read back through
 * toTicketType.
 */
package com.dralerex.wellemex.ui.profile.tickets

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ProfileTicketItemUiState(
    val title: String,
    val date: Date?,
    val ticket: ProfileTicketResponseModel.Ticket,
    val type: Int,
    val onlineVenueAppName: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeSerializable(date)
        // The nested ticket's fields sit between date and type in the parcel, so its CREATOR must
        // consume exactly what its writeToParcel wrote, or every later read shifts.
        ticket.writeToParcel(out, flags)
        out.writeString(type.ticketTypeName())
        out.writeString(onlineVenueAppName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProfileTicketItemUiState> {
        /**
         * If the parcel holds a null title, the !! throws a NullPointerException while the item is
         * being restored.
         */
        override fun createFromParcel(parcel: Parcel) =
            ProfileTicketItemUiState(
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                ProfileTicketResponseModel.Ticket.CREATOR.createFromParcel(parcel),
                parcel.readString().toTicketType(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<ProfileTicketItemUiState?>(size)
    }
}
