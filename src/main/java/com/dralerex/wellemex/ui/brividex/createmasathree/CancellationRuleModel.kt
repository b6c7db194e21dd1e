/*
 * Holds a cancellation rule (name, description, type and an optional refund percent) and parcels
 * it by hand. writeToParcel and createFromParcel must read and write the fields in the same order,
 * or the values come out shifted.
 */
package com.dralerex.wellemex.ui.brividex.createmasathree

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CancellationRuleModel(val name:String,val description:String,val type:Int,val refundPercent:Int?=null) :
    Parcelable {

    /**
     * Android looks for the creator under the name CREATOR, so this companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<CancellationRuleModel> {
        override fun createFromParcel(parcel: Parcel): CancellationRuleModel {
            return CancellationRuleModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                // A leading 0 marks a missing refund percent, 1 is followed by the value
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CancellationRuleModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(type)
        // A null percent takes one int in the parcel and a set one takes two, so 25 is written as
        // 1 then 25.
        if (refundPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(refundPercent)
        }
    }
}
