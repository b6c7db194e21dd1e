/*
 * Holds registration request fields plus contract and newsletter consent flags; @Keep protects it
 * from shrinking and renaming.
 */
package com.dralerex.wellemex.ui.authentication.register

import androidx.annotation.Keep

@Keep
data class RegisterRequestModel(
    val memberType:String,
    val taxOffice:String,
    val taxNumber:String,
    val fullName:String,
    val phoneNumber:String,
    val password:String,
    val email:String,
    val acceptContract:Boolean,
    val newsletter:Boolean
) {
}
