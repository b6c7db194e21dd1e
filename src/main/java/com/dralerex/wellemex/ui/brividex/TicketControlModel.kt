/*
 * Ticket-control settings (active flag, email list, start and finish strings), all nullable,
 * passed through Android Parcels. writeToParcel and the Parcel constructor must stay in step,
 * because the flag takes one or two ints depending on whether it is null.
 */
package com.dralerex.wellemex.ui.brividex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TicketControlModel(
    val isActive: Boolean?,
    val emails: List<String>?,
    val startTime: String?,
    val finish: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // presence marker first, then the value itself
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // A null flag writes only the 0 marker; a set flag writes 1 and then its value, so false
        // becomes 1, 0.
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        parcel.writeStringList(emails)
        parcel.writeString(startTime)
        parcel.writeString(finish)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketControlModel> {
        override fun createFromParcel(parcel: Parcel): TicketControlModel {
            return TicketControlModel(parcel)
        }

        override fun newArray(size: Int): Array<TicketControlModel?> {
            return arrayOfNulls(size)
        }
    }
}
