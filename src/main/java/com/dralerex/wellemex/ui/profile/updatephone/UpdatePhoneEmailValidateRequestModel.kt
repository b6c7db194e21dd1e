/*
 * Holds one code string; @Keep preserves it during code shrinking.
 */
package com.dralerex.wellemex.ui.profile.updatephone

import androidx.annotation.Keep

@Keep
data class UpdatePhoneEmailValidateRequestModel(
    val code: String
)
