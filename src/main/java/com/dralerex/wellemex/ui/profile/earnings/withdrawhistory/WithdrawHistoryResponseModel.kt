/*
 * Holds one response's withdrawal items; the list may be null.
 */
package com.dralerex.wellemex.ui.profile.earnings.withdrawhistory

import androidx.annotation.Keep

@Keep
data class WithdrawHistoryResponseModel(var items: List<WithdrawHistoryItemModel>?)
