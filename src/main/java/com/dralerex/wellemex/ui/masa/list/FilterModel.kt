/*
 * Holds a keyed filter with its options and an optional multi-select flag, passing a null type to
 * BaseFilterModel; the creator reads the fields back in the order writeToParcel writes them,
 * restoring isSelected last.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class FilterModel(
    val key: String,
    override val value: String,
    val items: List<FilterItemModel>,
    val isMultiSelect: Boolean?
) : BaseFilterModel(type = null, value) {

    /**
     * Layout: key, value, item count, the items inline, isMultiSelect, then isSelected.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        // The nullable Boolean takes a presence int and then a value int: null writes 0, true
        // writes 1,1 and false writes 1,0.
        isMultiSelect?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }
            ?: run {
                parcel.writeInt(0)
            }
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            val key = parcel.readString()!!
            val value = parcel.readString()!!
            val size = parcel.readInt()
            val items = ArrayList<FilterItemModel>(size)
            repeat(size) {
                items.add(FilterItemModel.createFromParcel(parcel))
            }
            // The second int is read only when the presence int is nonzero, mirroring the writer;
            // otherwise the result is null.
            val isMultiSelect = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return FilterModel(key, value, items, isMultiSelect).apply { isSelected = parcel.readByte() != 0.toByte() }
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
