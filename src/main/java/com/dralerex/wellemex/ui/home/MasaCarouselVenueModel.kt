package com.dralerex.wellemex.ui.home

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MasaCarouselVenueModel(val type: Int, val name: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.type)
        out.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasaCarouselVenueModel> = VenueParcelCreator()
    }

    class VenueParcelCreator : Parcelable.Creator<MasaCarouselVenueModel> {
        override fun createFromParcel(parcel: Parcel): MasaCarouselVenueModel {
            return MasaCarouselVenueModel(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MasaCarouselVenueModel?> {
            return arrayOfNulls(size)
        }
    }
}
