/*
 * Parcelable holder of a user id, masa id and user name, written to and read from a parcel as
 * three nullable strings in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileEventRejectModel(val userId: String?, val masaId : String?,
                                   val userName: String?) : Parcelable {
    class ProfileEventRejectModelCreator : Parcelable.Creator<ProfileEventRejectModel?> {
        override fun createFromParcel(parcel: Parcel): ProfileEventRejectModel? {
            // Reads the fields in the same order writeToParcel writes them; swapping either side
            // would shift values into the wrong fields.
            return ProfileEventRejectModel(
                parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ProfileEventRejectModel?> {
            return arrayOfNulls<ProfileEventRejectModel>(size)
        }
    }



    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(masaId)
        dest.writeString(userName)

    }

    companion object {
        @JvmField
        val CREATOR = ProfileEventRejectModelCreator()
    }


}
