/*
 * Filter that passes "tag" to BaseFilterModel and whose items are plain strings, sent through a
 * Parcel as one string list.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TagFilterModel(
    override val value: String,
    val items: List<String>
) : BaseFilterModel("tag", value) {
    /**
     * The write order (value, items, then isSelected) must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeStringList(items)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TagFilterModel> {
        override fun createFromParcel(parcel: Parcel): TagFilterModel = TagFilterModel(
            parcel.readString()!!,
            parcel.createStringArrayList()!!
        ).apply { isSelected = parcel.readByte() != 0.toByte() }

        override fun newArray(size: Int): Array<TagFilterModel?> = arrayOfNulls(size)
    }
}
