/*
 * Parcelable price range with optional min and max bounds and a string value, written and read
 * back in the same field order.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PriceFilterItemModel(
    val min: Float?,
    val max: Float?,
    val value: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each bound is an int flag (0 for null, 1 for present) followed by the float only when
        // present; min=null, max=10 writes 0, 1, 10.0.
        if (min == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(min)
        }

        if (max == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(max)
        }

        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<PriceFilterItemModel> {
        /**
         * Reads mirror writeToParcel order: flag and min, flag and max, then value.
         */
        override fun createFromParcel(parcel: Parcel): PriceFilterItemModel = PriceFilterItemModel(
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            if (parcel.readInt() == 0) null else parcel.readFloat(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PriceFilterItemModel?> = arrayOfNulls(size)
    }
}
