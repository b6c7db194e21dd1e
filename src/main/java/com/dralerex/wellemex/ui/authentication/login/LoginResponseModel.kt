/*
 * Carries the login reply fields; as a Parcelable, it can be put into a Bundle or Intent.
 */
package com.dralerex.wellemex.ui.authentication.login

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LoginResponseModel(
    val userId: String?,
    val userName: String?,
    var fullName: String?,
    var role: String?,
    var media: String?,
    var accessToken: String?,
    var refreshToken: String?
) : Parcelable {

    /**
     * The strings are written in constructor order, and createFromParcel must read them in exactly
     * this order, or fields such as accessToken and refreshToken swap.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(userName)
        out.writeString(fullName)
        out.writeString(role)
        out.writeString(media)
        out.writeString(accessToken)
        out.writeString(refreshToken)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginResponseModel> {
        override fun createFromParcel(parcel: Parcel): LoginResponseModel {
            return LoginResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Builds an array of nulls of the requested size for typed array reads.
         */
        override fun newArray(size: Int): Array<LoginResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
