/*
 * All three text fields are nullable, so callers must handle absent values.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class MasaArchiveResponseModel(
    val message: String?,
    val userId: String?,
    val masaId: String?
)
