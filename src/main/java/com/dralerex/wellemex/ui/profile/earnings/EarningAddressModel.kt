/*
 * Holds an address whose parts are all optional and makes it Parcelable by hand. Country, city and
 * district are each written as a presence flag and then, when present, as the nested item's id and
 * name. State and description go straight through writeString. createFromParcel must read the same
 * values in the same order, and it hands nested items to EarningAddressItemModel's creator.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class EarningAddressModel(
    val country: EarningAddressItemModel?,
    val city: EarningAddressItemModel?,
    val district: EarningAddressItemModel?,
    val state: String?,
    val description: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, a country (1, "A") with no city or district writes 1, 1, "A", 0, 0, and then
     * the two strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {

            if (country == null) {
                writeInt(0)
            } else {
                writeInt(1)
                country.writeToParcel(parcel, flags)
            }
            if (city == null) {
                writeInt(0)
            } else {
                writeInt(1)
                city.writeToParcel(parcel, flags)
            }
            if (district == null) {
                writeInt(0)
            } else {
                writeInt(1)
                district.writeToParcel(parcel, flags)
            }
            // No flag is needed here, because writeString records null itself and readString
            // returns it.
            writeString(state)
            writeString(description)
        }
    }

    companion object CREATOR : Parcelable.Creator<EarningAddressModel> {
        override fun createFromParcel(parcel: Parcel): EarningAddressModel {
            // Each readInt takes a flag before the nested item is read, so these reads must stay
            // in field order. Swapping two of them would misalign every later read.
            return EarningAddressModel(
                country = if (parcel.readInt() == 0) null else EarningAddressItemModel.createFromParcel(
                    parcel
                ),
                city = if (parcel.readInt() == 0) null else EarningAddressItemModel.createFromParcel(
                    parcel
                ),
                district = if (parcel.readInt() == 0) null else EarningAddressItemModel.createFromParcel(
                    parcel
                ),
                state = parcel.readString(),
                description = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EarningAddressModel?> {
            return arrayOfNulls(size)
        }
    }
}
