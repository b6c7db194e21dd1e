/*
 * Immutable data holder for a message sender; every field may be null.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class Sender(
    val id: String?,
    val name: String?,
    val avatarUrl: String?,
    val role: String?
)
