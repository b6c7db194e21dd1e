/*
 * Lists the two modes, passed between screens as an intent extra.
 */
package com.dralerex.wellemex.ui.profile.updatephone.input

import androidx.annotation.Keep

@Keep
enum class UpdatePhoneEmailType {
  PHONE,
  EMAIL
}
