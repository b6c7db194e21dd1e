/*
 * Carries an expense's type and average amount through an Android Parcel. Each nullable field is
 * written as an int flag, 0 for null and 1 for present, followed by the value only when present.
 * createFromParcel reads the same flags in the same order, so it and writeToParcel must be changed
 * together.
 */
package com.dralerex.wellemex.ui.brividex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ExpenseModel(
    val type: Int?,
    val averageAmount: Double?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ExpenseModel> {
        override fun createFromParcel(parcel: Parcel): ExpenseModel {
            return ExpenseModel(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                }
            )
        }

        override fun newArray(size: Int): Array<ExpenseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        if (averageAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(averageAmount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
