/*
 * Nullable sold-ticket and masa totals, parcelable, and kept through code shrinking by @Keep.
 */
package com.dralerex.wellemex.ui.profile.earnings

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class StatsModel (
    val totalSoldTickets : Int?,
    val totalMasas: Int?,
): Parcelable
