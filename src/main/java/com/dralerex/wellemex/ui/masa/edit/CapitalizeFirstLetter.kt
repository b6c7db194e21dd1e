/*
 * Title-cases only the first character with the default locale, so "hello" becomes "Hello".
 */
package com.dralerex.wellemex.ui.masa.edit

import java.util.Locale

object CapitalizeFirstLetter : (String) -> String {
    override fun invoke(input: String): String {
        // Empty input is returned unchanged.
        return if (input.isNotEmpty()) {
            input[0].titlecase(Locale.getDefault()) + input.substring(1)
        } else {
            input
        }
    }
}
