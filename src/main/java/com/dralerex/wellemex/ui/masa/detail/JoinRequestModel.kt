/*
 * Request payload naming a ticket type, a masa id and optional registration answers, made
 * Parcelable. writeToParcel and createFromParcel must agree on field order: two strings, then a
 * presence flag, then a count, then each answer.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class JoinRequestModel(
        var ticketTypeId: String? = null,
        var masaId: String? = null,
        val registrationAnswers: List<RegistrationAnswer>? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<JoinRequestModel> {
        override fun createFromParcel(parcel: Parcel): JoinRequestModel {
            return JoinRequestModel(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0  ) arrayListOf<RegistrationAnswer>().also {
                        // Reads the count, then that many answers, in the order they were written.
                        // A flag of 0 restores null rather than an empty list, so null and empty
                        // stay distinct.
                        repeat(parcel.readInt()) { _ ->
                            it.add(RegistrationAnswer.createFromParcel(parcel))
                        }

                    } else null
            )
        }

        override fun newArray(size: Int): Array<JoinRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(ticketTypeId)
            writeString(masaId)
            // A null list writes only the flag 0, while an empty list writes 1 followed by a count
            // of 0.
            if ( registrationAnswers == null ){
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(registrationAnswers.size)
                registrationAnswers.forEach { answer ->
                    answer.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
