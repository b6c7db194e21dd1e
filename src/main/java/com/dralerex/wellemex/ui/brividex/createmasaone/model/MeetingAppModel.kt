/*
 * Parcels a meeting app's string id and name, writing them and reading them back in one fixed
 * order.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MeetingAppModel(val id: String, val name: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MeetingAppModel> {

        /**
         * Reads both strings in write order; the !! throws NullPointerException if the parcel
         * holds a null for either one.
         */
        override fun createFromParcel(parcel: Parcel): MeetingAppModel = MeetingAppModel(
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int): Array<MeetingAppModel?> = arrayOfNulls(size)
    }
}
