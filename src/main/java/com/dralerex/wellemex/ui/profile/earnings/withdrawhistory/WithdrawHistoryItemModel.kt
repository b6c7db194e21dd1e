/*
 * One withdrawal record with its time text and amount, kept from code shrinking.
 */
package com.dralerex.wellemex.ui.profile.earnings.withdrawhistory

import androidx.annotation.Keep

@Keep
data class WithdrawHistoryItemModel(
    val dateTime: String,
    val withdrawAmount: Double
)
