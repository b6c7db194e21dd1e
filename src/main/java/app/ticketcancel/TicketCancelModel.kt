/*
 * Holds the cancellation details for one ticket and makes them Parcelable so they can travel in an
 * Android Parcel. writeToParcel and the Parcel constructor must handle the fields in exactly the
 * same order. Each nullable number is preceded by an Int marker, 1 for present and 0 for absent,
 * and the boolean travels as 1 or 0.
 */
package app.ticketcancel

import android.os.Parcel
import android.os.Parcelable

data class TicketCancelModel(
    val paymentType: Int,
    val cancellable: Boolean,
    val refundPolicyName: String?,
    val refundPolicyDesc: String?,
    val refundPolicyType: Int?,
    val fee: Double?,
    val refundPercent: Int?,
    val userId: String,
    val masaId: String,
    val ticketId: String
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; the three ids use !!, so a null
     * read back for any of them throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paymentType)
        parcel.writeInt(if (cancellable) 1 else 0)
        parcel.writeString(refundPolicyName)
        parcel.writeString(refundPolicyDesc)
        if (refundPolicyType != null) {
            parcel.writeInt(1)
            parcel.writeInt(refundPolicyType)
        } else {
            parcel.writeInt(0)
        }
        if (fee != null) {
            parcel.writeInt(1)
            parcel.writeDouble(fee)
        } else {
            parcel.writeInt(0)
        }
        // A missing value is written as a single 0 marker
        val refundPercentInt = if (refundPercent != null) {
            parcel.writeInt(1)
            refundPercent
        } else {
            0
        }
        // When refundPercent is present, this value follows the 1 written above; when it is null,
        // this single write is itself the marker.
        parcel.writeInt(refundPercentInt)
        parcel.writeString(userId)
        parcel.writeString(masaId)
        parcel.writeString(ticketId)
    }

    /**
     * Returns 0 because the model carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<TicketCancelModel> {
        override fun createFromParcel(parcel: Parcel): TicketCancelModel {
            return TicketCancelModel(parcel)
        }

        override fun newArray(size: Int): Array<TicketCancelModel?> {
            return arrayOfNulls(size)
        }
    }
}
