/*
 * Holds the earnings response (amounts, stats, date filters, masa entries, address and other
 * fields) and copies it into and out of a Parcel by hand. Each list of models is written as a
 * presence flag, then a count, then each element through its own writeToParcel. The Creator reads
 * the flag and the count, builds an ArrayList, and rebuilds each element with that type's CREATOR.
 * The write order and the read order must stay the same. filters and masas are var, so callers can
 * replace them after construction.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.dralerex.wellemex.ui.masa.list.DateFilterModel
import kotlinx.parcelize.parcelableCreator

@Keep
data class EarningsResponseModel(
    val name: String,
    val income: AmountModel,
    val current: AmountModel,
    val stats: StatsModel,
    var filters: List<DateFilterModel>?,
    @JsonProperty("after_record") val afterRecord: List<String>?,
    val iban: String?,
    var masas: List<EarningMasaModel>?,
    val tckn: String?,
    val address: EarningAddressModel?,
    val memberType: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable lists and models are written with a leading 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // income, current and stats are non-null and written with no flag, so the reader must take
        // them in this same order.
        income.writeToParcel(out, flags)
        current.writeToParcel(out, flags)
        stats.writeToParcel(out, flags)
        // filters is a var property, so it is copied into a local val; the compiler can then treat
        // that local as non-null after the null check.
        val filters = this.filters
        if (filters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, two filters write 1, 2 and then both models; an empty list writes 1, 0
            // and reads back as an empty list, not as null.
            out.writeInt(filters.size)
            for (model in filters) {
                model.writeToParcel(out, flags)
            }
        }
        // writeStringList records null by itself, so there is no presence flag here;
        // createStringArrayList in the reader undoes it.
        out.writeStringList(afterRecord)
        out.writeString(iban)
        val masas = this.masas
        if (masas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(masas.size)
            for (model in masas) {
                model.writeToParcel(out, flags)
            }
        }
        out.writeString(tckn)
        if (address == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            address.writeToParcel(out, flags)
        }
        out.writeString(memberType)
    }

    class Creator : Parcelable.Creator<EarningsResponseModel> {
        override fun createFromParcel(parcel: Parcel): EarningsResponseModel {
            val name = parcel.readString()!!
            // The same creator is used twice, because income and current follow each other in the
            // stream.
            val amountCreator = AmountModel.CREATOR
            val income = amountCreator.createFromParcel(parcel)
            val current = amountCreator.createFromParcel(parcel)
            // StatsModel's creator is obtained through kotlinx.parcelize's parcelableCreator, not
            // through a CREATOR field named in this code.
            val stats = parcelableCreator<StatsModel>().createFromParcel(parcel)
            val filters: ArrayList<DateFilterModel>?
            if (parcel.readInt() == 0) {
                filters = null
            } else {
                val size = parcel.readInt()
                // The ArrayList is sized to the count that was read, and a count of 0 gives an
                // empty list.
                filters = ArrayList(size)
                for (index in 0 until size) {
                    filters.add(DateFilterModel.CREATOR.createFromParcel(parcel))
                }
            }
            val afterRecord = parcel.createStringArrayList()
            val iban = parcel.readString()
            val masas: ArrayList<EarningMasaModel>?
            if (parcel.readInt() == 0) {
                masas = null
            } else {
                val size = parcel.readInt()
                masas = ArrayList(size)
                for (index in 0 until size) {
                    masas.add(EarningMasaModel.CREATOR.createFromParcel(parcel))
                }
            }
            val tckn = parcel.readString()
            // This flag test uses != 0, which has the same meaning as the == 0 checks used for the
            // other fields.
            val address = if (parcel.readInt() != 0) EarningAddressModel.CREATOR.createFromParcel(parcel) else null
            val memberType = parcel.readString()
            // The positional arguments follow the constructor's parameter order; if properties are
            // added or reordered, this call and both parcel methods must change with them.
            return EarningsResponseModel(
                name, income, current, stats, filters, afterRecord, iban, masas, tckn, address, memberType
            )
        }

        override fun newArray(size: Int): Array<EarningsResponseModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EarningsResponseModel> = Creator()
    }
}
