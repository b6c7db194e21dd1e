/*
 * Carries three optional amounts and makes them Parcelable by hand, so they can pass through an
 * Android Parcel with their nulls kept.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AmountModel(
    val amount: Double?,
    val balance: Double?,
    val paymentThreshold: Double?,
) : Parcelable {
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as a flag, 0 for null and 1 otherwise, and the double follows only
     * when the flag is 1. For example, (5.0, null, 10.0) writes 1, 5.0, 0, 1, 10.0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(amount)
        }

        if (balance == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(balance)
        }
        if (paymentThreshold == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(paymentThreshold)
        }
    }

    companion object CREATOR : Parcelable.Creator<AmountModel> {
        /**
         * Reads the fields in the same order writeToParcel wrote them: a flag first, then the
         * double only when the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): AmountModel {
            return AmountModel(
                amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                balance = if (parcel.readInt() == 0) null else parcel.readDouble(),
                paymentThreshold = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AmountModel?> {
            return arrayOfNulls(size)
        }
    }

}
