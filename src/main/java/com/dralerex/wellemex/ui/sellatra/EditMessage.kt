/*
 * Carries an edited message's id, editFrom, name, text, edit and pin flags, position and nullable
 * userImage, kept through shrinking.
 */
package com.dralerex.wellemex.ui.sellatra

import androidx.annotation.Keep

@Keep
data class EditMessage(
    val id: String,
    val editFrom: String,
    val name: String,
    val isEdited: Boolean,
    val message: String,
    val pinnedMessage: Boolean,
    val position: String,
    val userImage: String?
)
