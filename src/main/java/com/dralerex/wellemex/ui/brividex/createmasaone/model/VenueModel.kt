/*
 * Parcels a physical venue: a type, coordinates, a required formatted address and eleven optional
 * address and contact strings. writeToParcel and createFromParcel walk all fifteen fields in one
 * fixed order, so adding, removing or reordering a field needs the same change in both.
 */
package com.dralerex.wellemex.ui.brividex.createmasaone.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * The type default of 1 only applies to Kotlin callers that omit it; parceling always writes and
 * restores the actual value.
 */
@Keep
data class VenueModel(val type: Int = 1,
                      val latitude: Double,
                      val longitude: Double,
                      val formattedAddress: String,
                      val phoneNumber: String?,
                      val houseNumber: String?,
                      val floorNumber: String?,
                      val name: String?,
                      val rawData: String?,
                      val streetDirection: String?,
                      val country: String?,
                      val city: String?,
                      val streetName: String?,
                      val district: String?,
                      val neighbourhood: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // Coordinates go through writeDouble, so no precision is lost between write and read.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(formattedAddress)
        // Nullable strings are written as they are; Parcel records a null, and readString later
        // returns null for it.
        parcel.writeString(phoneNumber)
        parcel.writeString(houseNumber)
        parcel.writeString(floorNumber)
        parcel.writeString(name)
        parcel.writeString(rawData)
        parcel.writeString(streetDirection)
        parcel.writeString(country)
        parcel.writeString(city)
        parcel.writeString(streetName)
        parcel.writeString(district)
        parcel.writeString(neighbourhood)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VenueModel> {

        /**
         * Only formattedAddress is forced non-null with !!, so a parcel holding null there throws,
         * while the eleven nullable fields take null back unchanged.
         */
        override fun createFromParcel(parcel: Parcel): VenueModel = VenueModel(
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int): Array<VenueModel?> = arrayOfNulls(size)
    }
}
