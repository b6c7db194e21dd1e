package com.dralerex.wellemex.ui.brividex.createmasaone.address

import android.location.Address
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The location picked on the map, carried under "LOCATION_EXTRA_KEY" to the venue detail step.
 */
@Parcelize
data class LocationModel(val address: Address) : Parcelable
