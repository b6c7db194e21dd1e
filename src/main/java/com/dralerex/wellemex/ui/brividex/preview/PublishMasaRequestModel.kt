/*
 * Holds one masaId string; @Keep stops shrinkers from removing or renaming it.
 */
package com.dralerex.wellemex.ui.brividex.preview

import androidx.annotation.Keep

@Keep
data class PublishMasaRequestModel(
    val masaId: String
)
