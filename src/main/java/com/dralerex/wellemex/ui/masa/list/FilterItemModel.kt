/*
 * Holds one key-value option of a generic filter, parcelled as two strings read back in the same
 * order; FilterModel writes these pairs inline after its item count.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FilterItemModel(
    val key: String,
    val value: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<FilterItemModel> {
        override fun createFromParcel(parcel: Parcel): FilterItemModel {
            // Both strings must be present in the parcel; a null makes its !! throw.
            val key = parcel.readString()!!
            val value = parcel.readString()!!

            return FilterItemModel(key, value)
        }

        override fun newArray(size: Int): Array<FilterItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
