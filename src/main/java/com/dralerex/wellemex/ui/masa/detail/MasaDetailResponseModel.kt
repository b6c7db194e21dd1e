/*
 * Detail response combining favorite and message flags, the masa, its moderator, attendees, an
 * optional ticket and optional ticket categories, made Parcelable. writeToParcel writes the fields
 * in declaration order and createFromParcel reads them back in the same order, so adding or
 * reordering a field means changing both. Each nullable field is preceded by an int flag, 0 for
 * null and 1 for present.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dralerex.wellemex.ui.brividex.MasaModel

@Keep
data class MasaDetailResponseModel(
        var isfavorite: Boolean?,
        var hasMessage: Boolean?,
        val masa: MasaModel,
        val moderator: ModeratorModel,
        val attendees: AttendeesModel,
        val ticket: Ticket?,
        val ticketCategory: ArrayList<TicketCategory>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<MasaDetailResponseModel> {
        override fun createFromParcel(parcel: Parcel): MasaDetailResponseModel {
            // Each nullable Boolean takes a flag int followed by a value int. For example,
            // isfavorite=false writes 1,0 and reads back false, while null writes just 0.
            return MasaDetailResponseModel(
                    if (parcel.readInt() != 0  ) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0  ) parcel.readInt() != 0 else null,
                    MasaModel.CREATOR.createFromParcel(parcel),
                    ModeratorModel.CREATOR.createFromParcel(parcel),
                    AttendeesModel.createFromParcel(parcel),
                    if (parcel.readInt() != 0  ) Ticket.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0  ) {
                        arrayListOf<TicketCategory>().also {
                            repeat(parcel.readInt()) { _ ->
                                it.add(TicketCategory.createFromParcel(parcel))
                            }
                        }
                    } else null
            )
        }

        override fun newArray(size: Int): Array<MasaDetailResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Copied to a local so the smart cast to Boolean holds, since isfavorite is a var.
            val favorite = isfavorite
            if (favorite == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (favorite) 1 else 0)
            }
            if (hasMessage == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasMessage!!) 1 else 0)
            }
            // The nested models write themselves into the same parcel, and their CREATORs consume
            // them in this same order.
            masa.writeToParcel(this, flags)
            moderator.writeToParcel(this, flags)
            attendees.writeToParcel(this, flags)
            if (ticket == null) {
                writeInt(0)
            } else {
                writeInt(1)
                ticket.writeToParcel(this, flags)
            }
            if (ticketCategory == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size precedes the elements so the reader knows how many TicketCategory
                // entries to rebuild.
                writeInt(ticketCategory.size)
                ticketCategory.forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }
}
