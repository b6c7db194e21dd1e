/*
 * One rating entry holds the rating user, an integer value, optional text, string timestamps and
 * an id.
 */
package com.dralerex.wellemex.ui.masa.rates

import androidx.annotation.Keep

@Keep
data class RatingItemModel(
    val user: UserModel,
    val value: Int,
    val description: String?,
    val createdOn: String,
    val modifiedOn: String,
    val id: String
)
