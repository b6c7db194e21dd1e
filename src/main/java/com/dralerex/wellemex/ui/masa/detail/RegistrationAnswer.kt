/*
 * Holds the answer to one registration question, keyed by id, either as single text or as a list
 * of strings. It is parceled field by field in declaration order.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RegistrationAnswer(
    val id: String,
    val answer: String? = null,
    val answers: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(answer)
        // A null list is written as a marker that createStringArrayList reads back as null, so a
        // missing list survives the round trip.
        out.writeStringList(answers)
    }

    companion object CREATOR : Parcelable.Creator<RegistrationAnswer> {

        override fun createFromParcel(parcel: Parcel): RegistrationAnswer {
            return RegistrationAnswer(
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<RegistrationAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
