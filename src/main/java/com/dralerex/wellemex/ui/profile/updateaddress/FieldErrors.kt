/*
 * Styles TextInputLayout end icons. showFieldError hands renderFieldState the error kind's ordinal
 * plus one, so the first kind arrives as 1, while the valid and invalid helpers differ only in the
 * drawable and colour they pass to setEndIcon.
 */
package com.dralerex.wellemex.ui.profile.updateaddress

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.profile.address.TextInputLayoutHelper
import com.dralerex.wellemex.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows a form field's end icon for the given kind and its error text (null clears it).
 */
fun UpdateAddressActivity.showFieldError(
    layout: TextInputLayout,
    type: TextInputLayoutHelper.ErrorType,
    error: String?,
) = renderFieldState(layout, type.ordinal + 1, error)

/** Puts the valid mark as a custom end icon; tinted colours it green. */
fun setValidIcon(layout: TextInputLayout, custom: Boolean, tinted: Boolean) =
    setEndIcon(layout, R.drawable.ic_field_valid, R.color.field_valid, custom, tinted)

/** Puts the error mark as a custom end icon; tinted colours it red. */
fun setInvalidIcon(layout: TextInputLayout, custom: Boolean, tinted: Boolean) =
    setEndIcon(layout, R.drawable.ic_field_invalid, R.color.field_invalid, custom, tinted)

private fun setEndIcon(layout: TextInputLayout, icon: Int, color: Int, custom: Boolean, tinted: Boolean) {
    // With custom false the current mode stays, and the drawable replaces that mode's icon.
    if (custom) layout.endIconMode = TextInputLayout.END_ICON_CUSTOM
    layout.setEndIconDrawable(icon)
    // Passing null clears a tint left by an earlier call, so the drawable shows its own colours.
    layout.setEndIconTintList(
        if (tinted) ColorStateList.valueOf(ContextCompat.getColor(layout.context, color)) else null
    )
}
