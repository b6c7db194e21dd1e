/*
 * Selectable tag whose isSelected is mutable, so selection changes in place.
 */
package com.dralerex.wellemex.ui.authentication.register

import androidx.annotation.Keep

@Keep
data class TagModel(val id: Int, val text: String, var isSelected: Boolean)
