/*
 * Count and value pair passed through Android Parcels, written and read as an int followed by a
 * float.
 */
package com.dralerex.wellemex.ui.brividex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RateModel(
    val count: Int,
    val value: Float
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; changing either order scrambles
     * both values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeFloat(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RateModel> {
        override fun createFromParcel(parcel: Parcel): RateModel {
            return RateModel(parcel)
        }

        override fun newArray(size: Int): Array<RateModel?> {
            return arrayOfNulls(size)
        }
    }
}
