/*
 * Parcelable id-and-name pair that EarningAddressModel nests for its country, city and district.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EarningAddressItemModel(val id: Int, val name: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no flag of its own. EarningAddressModel writes the presence flag before calling this.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<EarningAddressItemModel> {
        /**
         * Reads id then name in the order they were written. The non-null assertion throws if the
         * parcel holds a null string at the name's position.
         */
        override fun createFromParcel(parcel: Parcel): EarningAddressItemModel {
            return EarningAddressItemModel(
                id = parcel.readInt(),
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EarningAddressItemModel?> {
            return arrayOfNulls(size)
        }
    }

}
