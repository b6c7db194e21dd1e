/*
 * Parcels an online venue's type, url, app name and id so it can pass between Android components;
 * writeToParcel and createFromParcel share one field order.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OnlineVenueModel(val type: Int = 0,
                            val url: String,
                            val appName: String = "",
                            val id: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
        parcel.writeString(appName)
        parcel.writeString(id)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OnlineVenueModel> {

        /**
         * Every field comes from the parcel, so the defaults for type and appName never apply
         * here; each !! throws on a stored null string.
         */
        override fun createFromParcel(parcel: Parcel): OnlineVenueModel = OnlineVenueModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int): Array<OnlineVenueModel?> = arrayOfNulls(size)
    }
}
