/*
 * Error data with a nullable status; only dismiss can change, and it starts false.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class ErrorMessage(
    val errorType: String,
    val title: String,
    val detail: String,
    val status: Int?,
    var dismiss: Boolean = false
)
