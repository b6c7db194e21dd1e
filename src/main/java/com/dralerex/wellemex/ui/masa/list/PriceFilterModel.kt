/*
 * Filter that passes "price" to BaseFilterModel, carries a list of price ranges and parcels them
 * inline after its value, restoring isSelected last.
 */
package com.dralerex.wellemex.ui.masa.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PriceFilterModel(
    override val value: String,
    val items: List<PriceFilterItemModel>
) : BaseFilterModel("price", value) {
    /**
     * Layout is value, item count, each item inline, e.g. 2 followed by two items, then isSelected.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        parcel.writeInt(items.size)
        // Items are written with no class tag, so the reader must call
        // PriceFilterItemModel.CREATOR directly for each one.
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PriceFilterModel> {
        /**
         * The count is read once as the range end, then exactly that many items are read in order.
         */
        override fun createFromParcel(parcel: Parcel): PriceFilterModel = PriceFilterModel(
            parcel.readString()!!,
            (0 until parcel.readInt()).map { PriceFilterItemModel.CREATOR.createFromParcel(parcel) }
        ).apply { isSelected = parcel.readByte() != 0.toByte() }

        override fun newArray(size: Int): Array<PriceFilterModel?> = arrayOfNulls(size)
    }
}
