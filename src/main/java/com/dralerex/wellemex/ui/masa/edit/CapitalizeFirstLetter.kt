package com.dralerex.wellemex.ui.masa.edit

import chars.CharCasing
import java.util.Locale

object CapitalizeFirstLetter : (String) -> String {
    override fun invoke(input: String): String {
        // Empty input is returned as is; only the first character's case changes.
        return if (input.isNotEmpty()) {
            CharCasing.capitalize(input[0], Locale.getDefault()).toString() + input.substring(1)
        } else {
            input
        }
    }
}
