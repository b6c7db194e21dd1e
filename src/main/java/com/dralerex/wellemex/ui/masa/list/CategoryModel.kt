/*
 * Holds a category's name, id and list of themes, flattened to a Parcel as name, id, the theme
 * count, then each theme's fields inline with no per-item marker.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CategoryModel(
    val name: String,
    val id: Int,
    val themes: List<CategoryItemModel>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
        parcel.writeInt(themes.size)
        // Each theme goes through its own writeToParcel, so three themes add a count of 3 followed
        // by three string-int pairs.
        themes.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel {
            val name = parcel.readString()!!
            val id = parcel.readInt()
            // The count sizes the list and sets how many theme records are consumed, so it must
            // match what writeToParcel wrote.
            val size = parcel.readInt()
            val themes = ArrayList<CategoryItemModel>(size)
            repeat(size) {
                themes.add(CategoryItemModel.createFromParcel(parcel))
            }
            return CategoryModel(name, id, themes)
        }

        override fun newArray(size: Int): Array<CategoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
