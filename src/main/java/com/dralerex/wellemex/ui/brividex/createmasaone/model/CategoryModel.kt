/*
 * Packs a category's integer id and name into a Parcel and rebuilds it from one, so it can pass
 * between Android components.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class CategoryModel(val id: Int, val name: String) : Parcelable {

    /**
     * Field order here must match the reads in createFromParcel, or values land in the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CategoryModel> {

        override fun createFromParcel(parcel: Parcel): CategoryModel = CategoryModel(
                parcel.readInt(),
                parcel.readString()!!)

        override fun newArray(size: Int): Array<CategoryModel?> = arrayOfNulls(size)
    }
}
