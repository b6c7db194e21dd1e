/*
 * Holds a theme's name and numeric id, parcelled as a string then an int and read back in that
 * order; CategoryModel writes these records inline for each of its themes.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CategoryItemModel(
    val name: String,
    val id: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<CategoryItemModel> {
        override fun createFromParcel(parcel: Parcel): CategoryItemModel {
            return CategoryItemModel(
                name = parcel.readString()!!,
                id = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CategoryItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
