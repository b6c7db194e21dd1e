/*
 * Parcelable guest entry with a name, bio, optional media and a delete flag. writeToParcel and
 * GuestModelCreator must use the same field order: name, bio, a 0/1 media marker followed by the
 * media only when the marker is 1, then the delete flag as 0/1.
 */
package com.dralerex.wellemex.ui.brividex.createmasatwo.custom

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dralerex.wellemex.ui.brividex.MediaModel

@Keep
data class GuestModel(val name: String?, val bio: String?, val media: MediaModel?, var isDeleteEnabled : Boolean = true) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(bio)
        // Without this marker the reader could not tell a missing media from media bytes.
        if (media == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            media.writeToParcel(out, flags)
        }
        out.writeInt(if (isDeleteEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestModel> = GuestModelCreator()
    }

    class GuestModelCreator : Parcelable.Creator<GuestModel> {
        override fun createFromParcel(parcel: Parcel): GuestModel {
            // Arguments are evaluated left to right, matching the write order; for example, marker
            // 0 gives null media and the next int read is the delete flag.
            return GuestModel(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else MediaModel.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<GuestModel?> {
            return arrayOfNulls(size)
        }
    }

}
