/*
 * Holds a date filter's value and its date range options under type "date"; the creator rebuilds
 * the options one record at a time through DateFilterItemModel.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DateFilterModel(
    override val value: String,
    val items: List<DateFilterItemModel>
) : BaseFilterModel(type = "date", value) {

    /**
     * Layout: value, selected flag, item count, then each item's fields inline; createFromParcel
     * reads in this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // Unlike CityFilterModel and FilterModel, the selected byte comes before the items, so the
        // creator must read it at this point.
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DateFilterModel> {
        override fun createFromParcel(parcel: Parcel): DateFilterModel {
            val value = parcel.readString()!!
            val selected = parcel.readByte() != 0.toByte()
            // With two items, the count 2 is read and then two records of three strings and an int
            // each.
            val size = parcel.readInt()
            val items = ArrayList<DateFilterItemModel>(size)
            repeat(size) {
                items.add(DateFilterItemModel.createFromParcel(parcel))
            }
            return DateFilterModel(value, items).apply { isSelected = selected }
        }

        override fun newArray(size: Int): Array<DateFilterModel?> = arrayOfNulls(size)
    }
}
