/*
 * Holds a filter's type, value and mutable selected flag, written to a Parcel as two strings and
 * an int that the companion creator reads back in order.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
open class BaseFilterModel(
    val type: String?,
    open val value: String,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BaseFilterModel> {
        override fun createFromParcel(parcel: Parcel): BaseFilterModel {
            // Reads in write order; type may come back null, but a null value makes the !! throw.
            return BaseFilterModel(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BaseFilterModel?> = arrayOfNulls(size)
    }
}
