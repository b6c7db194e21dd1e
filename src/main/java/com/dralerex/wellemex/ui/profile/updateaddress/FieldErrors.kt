package com.dralerex.wellemex.ui.profile.updateaddress

import app.profile.address.TextInputLayoutHelper
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows a form field's end icon for the given kind and its error text (null clears it).
 */
fun UpdateAddressActivity.showFieldError(
    layout: TextInputLayout,
    type: TextInputLayoutHelper.ErrorType,
    error: String?,
) = renderFieldState(layout, type.ordinal + 1, error)
