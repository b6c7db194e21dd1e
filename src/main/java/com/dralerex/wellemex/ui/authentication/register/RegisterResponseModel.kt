/*
 * Carries a registration result (user id, user name, integer timeout) through a hand-written
 * Parcelable, so it can travel in a Bundle or Intent.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class RegisterResponseModel(
    val userId:String,
    val userName:String,
    val timeOut:Int
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(userName)
        out.writeInt(timeOut)
    }

    companion object CREATOR : Parcelable.Creator<RegisterResponseModel> {
        /**
         * Reads fields in the exact order writeToParcel writes them; reordering either side mixes
         * up the values, and the !! throws if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): RegisterResponseModel {
            return RegisterResponseModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RegisterResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
