/*
 * Parcels a theme's integer id and name, writing them and reading them back in the same order.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ThemeModel(val id: Int, val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ThemeModel> {

        /**
         * Reads id then name to mirror writeToParcel; the !! throws if a null name was stored.
         */
        override fun createFromParcel(parcel: Parcel): ThemeModel = ThemeModel(
                parcel.readInt(),
                parcel.readString()!!)

        override fun newArray(size: Int): Array<ThemeModel?> = arrayOfNulls(size)
    }
}
