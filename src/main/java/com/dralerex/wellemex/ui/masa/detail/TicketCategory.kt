/*
 * Holds one ticket type and passes it between screens in a Parcel. Every field is nullable, and
 * @Keep stops code shrinking from removing or renaming the class and its members. writeToParcel
 * and CREATOR have to stay in step: a field added to one must be added at the same position in the
 * other.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One ticket type of a masa. fee is in TL; limit is the number of tickets of this type, of which
 * soldTickets are sold.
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
    val isHidden: Boolean?,
    val isPublic: Boolean?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each value is written as Parcel.writeValue, so nulls come back as null in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue records a type tag, so a null Int or Boolean comes back as null, not 0 or
        // false.
        out.writeValue(id)
        // Strings use writeString and are matched by readString at the same position.
        out.writeString(name)
        out.writeString(description)
        out.writeValue(fee)
        out.writeValue(limit)
        out.writeValue(soldTickets)
        out.writeValue(canBuy)
        out.writeValue(isHidden)
        out.writeValue(isPublic)
    }

    /**
     * Must be named CREATOR so the platform finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<TicketCategory> {

        override fun createFromParcel(parcel: Parcel): TicketCategory {
            val loader = TicketCategory::class.java.classLoader
            return TicketCategory(
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        override fun newArray(size: Int): Array<TicketCategory?> {
            return arrayOfNulls(size)
        }
    }
}
