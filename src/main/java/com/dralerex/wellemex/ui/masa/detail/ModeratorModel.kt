/*
 * Carries a moderator's profile and follow state, mapped from JSON and passed between Android
 * components as a Parcelable. Serialization is written by hand, so writeToParcel and the creator
 * must keep the same field order. Each nullable field is preceded by a presence int.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
data class ModeratorModel(
    val userId:String,
    val photo:String?,
    @JsonProperty("media_sm")
    val mediaSmall:String?,
    val accredited:Boolean?,
    val fullName:String,
    var isFollowing: Int?,
    val followedStatus: Int?
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(photo)
        out.writeString(mediaSmall)
        // A null value is written as a single 0. Otherwise a 1 is written first, then the value,
        // so accredited = true becomes 1, 1.
        if (accredited == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (accredited) 1 else 0)
        }
        out.writeString(fullName)
        if (isFollowing == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(isFollowing!!)
        }

        if(followedStatus == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(followedStatus)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModeratorModel> = ModeratorParcelCreator()
    }

    private class ModeratorParcelCreator : Parcelable.Creator<ModeratorModel> {

        override fun createFromParcel(parcel: Parcel): ModeratorModel {
            // Reads fields in the same order they were written. Each nullable field reads its
            // marker first: a 0 marker consumes one int and gives null. userId and fullName must
            // not be null, or !! throws.
            return ModeratorModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),

            )
        }

        override fun newArray(size: Int): Array<ModeratorModel?> {
            return arrayOfNulls(size)
        }
    }

}
