/*
 * Holds a nullable timeOut; @Keep preserves it during code shrinking.
 */
package com.dralerex.wellemex.ui.profile.updatephone

import androidx.annotation.Keep

@Keep
data class UpdatePhoneEmailModelResponseModel(
    val timeOut: Int?
)
