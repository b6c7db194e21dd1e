/*
 * Holds one date range option (start, end date, value) with a mutable checked flag, parcelled as
 * three strings and an int; DateFilterModel writes these records inline after its item count.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DateFilterItemModel(
    val start: String,
    val endDate: String,
    val value: String,
    var isChecked: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(endDate)
        parcel.writeString(value)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DateFilterItemModel> {
        override fun createFromParcel(parcel: Parcel): DateFilterItemModel {
            // Fields are read in write order; any null string makes its !! throw, and any nonzero
            // int counts as checked.
            return DateFilterItemModel(
                start = parcel.readString()!!,
                endDate = parcel.readString()!!,
                value = parcel.readString()!!,
                isChecked = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DateFilterItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
