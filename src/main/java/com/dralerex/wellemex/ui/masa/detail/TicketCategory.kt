package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One ticket type of a paid masa: its price (fee, in TL), how many may be sold (limit) and how
 * many were, and whether it can still be bought or is hidden from buyers.
 */
@Keep
data class TicketCategory(
    val id: Int?,
    val name: String?,
    val description: String?,
    val fee: Int?,
    val limit: Int?,
    val soldTickets: Int?,
    val canBuy: Boolean?,
    val isHidden: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable value is written as a presence int followed by the value; createFromParcel
     * reads them back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        writeInt(out, id)
        out.writeString(name)
        out.writeString(description)
        writeInt(out, fee)
        writeInt(out, limit)
        writeInt(out, soldTickets)
        writeInt(out, canBuy?.let { if (it) 1 else 0 })
        writeInt(out, isHidden?.let { if (it) 1 else 0 })
    }

    private fun writeInt(out: Parcel, value: Int?) {
        if (value == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<TicketCategory> {

        private fun readInt(parcel: Parcel): Int? = if (parcel.readInt() != 0) parcel.readInt() else null

        override fun createFromParcel(parcel: Parcel): TicketCategory {
            return TicketCategory(
                readInt(parcel),
                parcel.readString(),
                parcel.readString(),
                readInt(parcel),
                readInt(parcel),
                readInt(parcel),
                readInt(parcel)?.let { it != 0 },
                readInt(parcel)?.let { it != 0 }
            )
        }

        override fun newArray(size: Int): Array<TicketCategory?> {
            return arrayOfNulls(size)
        }
    }
}
