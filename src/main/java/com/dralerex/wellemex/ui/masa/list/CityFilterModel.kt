/*
 * Holds a city filter's value and list of city names; it parcels value, the string list, then the
 * selected flag as a byte rather than BaseFilterModel's int.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CityFilterModel(
    override val value: String,
    val items: List<String>
) : BaseFilterModel(type = "city", value) {

    /**
     * Only value, items and isSelected are written; type needs no slot since the constructor always passes
     * "city".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeStringList(items)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CityFilterModel> {
        override fun createFromParcel(parcel: Parcel): CityFilterModel {
            // isSelected is outside the constructor, so it is restored afterwards and takes no
            // part in data-class equals or hashCode.
            return CityFilterModel(
                value = parcel.readString()!!,
                items = parcel.createStringArrayList()!!
            ).apply { isSelected = parcel.readByte() != 0.toByte() }
        }

        override fun newArray(size: Int): Array<CityFilterModel?> = arrayOfNulls(size)
    }
}
