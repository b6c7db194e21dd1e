/*
 * Response model for a rating and comment update. Every field defaults to null so missing values
 * stay null, and @Keep protects the class from shrinking.
 */
package com.dralerex.wellemex.ui.profile.common

import androidx.annotation.Keep

@Keep
data class UpdateMasaRatingAndCommentResponseModel(
    val masaId: String? = null,
    val description: String? = null,
    val rate: Int? = null,
    val masa_Rate: Float? = null
)
