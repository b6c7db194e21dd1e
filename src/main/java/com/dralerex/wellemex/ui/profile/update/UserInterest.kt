/*
 * One interest with nullable name, id and category id.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.annotation.Keep

@Keep
data class UserInterest(
    val name: String?,
    val id : Int?,
    val categoryId : Int?
)
