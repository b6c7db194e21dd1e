/*
 * Holds a ticket's status and id as a Parcelable, writing and reading the two strings in the same
 * order.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Ticket(
    val currentStatus: String,
    val ticketId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentStatus)
        out.writeString(ticketId)
    }

    companion object CREATOR : Parcelable.Creator<Ticket> {

        /**
         * Both reads use !!, so a parcel holding a null for either field throws when it is
         * restored.
         */
        override fun createFromParcel(parcel: Parcel): Ticket {
            return Ticket(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }
    }
}
