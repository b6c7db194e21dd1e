/*
 * Holds one earnings entry for a masa and copies it into and out of an Android Parcel by hand.
 * writeToParcel and Creator.createFromParcel must go through the same fields in the same order,
 * because a Parcel has no field names and each read takes the next value. The nested tickets,
 * attendees and venue models write themselves and are read back through their own CREATOR.
 * Nullable strings go through writeString, which can hold null by itself. Nullable numbers, the
 * boolean and nested models get a 0/1 presence flag first.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dralerex.wellemex.ui.home.MasaCarouselVenueModel
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel

@Keep
data class EarningMasaModel(
    val potential: String?,
    val tickets: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent.Tickets,
    val media: String?,
    val rating: String?,
    val views: Int?,
    val isPublic: Boolean?,
    val start: String,
    val end: String,
    val attendees: ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent.Attendees?,
    val quota: Int?,
    val venue: MasaCarouselVenueModel?,
    val fee: Double?,
    val title: String,
    val id: String,
    val actual: String?,
    val pending: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable values are written with a leading 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(potential)
        // tickets is non-null, so it is written with no flag, and Tickets.CREATOR must read it
        // back at exactly this point in the stream.
        tickets.writeToParcel(out, flags)
        out.writeString(media)
        out.writeString(rating)
        if (views == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(views)
        }
        if (isPublic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean is stored as an int, and the reader turns it back with readInt() != 0;
            // for example, isPublic = false writes 1 then 0 and reads back as false.
            out.writeInt(if (isPublic) 1 else 0)
        }
        // start and end are non-null, and the reader asserts them with !!, so a parcel with a null
        // in either slot makes createFromParcel throw.
        out.writeString(start)
        out.writeString(end)
        if (attendees == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            attendees.writeToParcel(out, flags)
        }
        if (quota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quota)
        }
        if (venue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            venue.writeToParcel(out, flags)
        }
        if (fee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, fee = 12.5 writes the int 1 and then the double 12.5, while a null fee
            // writes only 0, so the reader must not call readDouble.
            out.writeDouble(fee)
        }
        out.writeString(title)
        out.writeString(id)
        out.writeString(actual)
        out.writeString(pending)
    }

    class Creator : Parcelable.Creator<EarningMasaModel> {
        override fun createFromParcel(parcel: Parcel): EarningMasaModel {
            // Kotlin evaluates these arguments left to right, so each read lines up with the
            // matching write above; reordering either side shifts every later read.
            return EarningMasaModel(
                parcel.readString(),
                ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent.Tickets.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null
                else ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent.Attendees.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else MasaCarouselVenueModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EarningMasaModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EarningMasaModel> = Creator()
    }
}
