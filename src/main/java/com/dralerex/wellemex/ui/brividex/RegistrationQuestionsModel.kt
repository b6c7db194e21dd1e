/*
 * Registration question (required flag, optional option list, id, label and type) that can be
 * passed in Android Parcels; the Parcel constructor reads fields back in exactly the order
 * writeToParcel writes them.
 */
package com.dralerex.wellemex.ui.brividex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class RegistrationQuestionsModel(
    var required: Boolean,
    val options: List<String>? = null,
    val id: String,
    val label: String,
    val questionType: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.createStringArrayList(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (required) 1 else 0)
        parcel.writeStringList(options)
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(questionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistrationQuestionsModel> {
        override fun createFromParcel(parcel: Parcel): RegistrationQuestionsModel {
            return RegistrationQuestionsModel(parcel)
        }

        override fun newArray(size: Int): Array<RegistrationQuestionsModel?> {
            return arrayOfNulls(size)
        }
    }
}
