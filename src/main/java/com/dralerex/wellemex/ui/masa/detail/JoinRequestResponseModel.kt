/*
 * Holds the nullable status string of a join request response. Unlike its neighbours, it is not
 * Parcelable.
 */
package com.dralerex.wellemex.ui.masa.detail

import androidx.annotation.Keep

@Keep
data class JoinRequestResponseModel(
        val status: String?
)
