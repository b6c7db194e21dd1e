/*
 * Data class holding a nullable list of image strings. It is made Parcelable by writing the list
 * with writeStringList and rebuilding it with createStringArrayList.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AttendeesModel(
        val images: List<String>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<AttendeesModel> {
        override fun createFromParcel(parcel: Parcel): AttendeesModel {
            // Reads back what writeToParcel wrote, so a null list comes back as null.
            return AttendeesModel(parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<AttendeesModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(images)
    }
}
