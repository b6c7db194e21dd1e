/*
 * Carries a payment's settings through an Android Parcel. For each field in declaration order,
 * writeToParcel emits an int flag (0 for null, 1 for present) and then the value, and nested
 * objects write their own fields inline through their writeToParcel. createFromParcel reads the
 * flags and values back in the same order and hands nested objects to their own creators.
 */
package com.dralerex.wellemex.ui.brividex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.dralerex.wellemex.ui.brividex.createmasathree.CancellationRuleModel

@Keep
data class PaymentModel(
    val type: Int?,
    var fee: Double?,
    val expense: ExpenseModel?,
    var cancellationAndRefundPolicy: CancellationRuleModel?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PaymentModel> {
        override fun createFromParcel(parcel: Parcel): PaymentModel {
            return PaymentModel(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // ExpenseModel's companion is itself named CREATOR, so createFromParcel is
                    // called on the class name. It consumes exactly what
                    // ExpenseModel.writeToParcel wrote.
                    ExpenseModel.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    CancellationRuleModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PaymentModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        if (fee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // fee is a var property, so it is not smart-cast after the null check and needs !!.
            dest.writeDouble(fee!!)
        }
        if (expense == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            expense.writeToParcel(dest, flags)
        }
        if (cancellationAndRefundPolicy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cancellationAndRefundPolicy!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
