/*
 * Attendee count and image strings, both of which may be null.
 */
package com.dralerex.wellemex.ui.home

import androidx.annotation.Keep

@Keep
data class AttendeesModel(
    val count: Int?,
    val images: List<String>?
)
