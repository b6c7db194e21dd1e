/*
 * Turns the first character to title case in the default locale and keeps the rest, so "masa"
 * becomes "Masa"; an empty string comes back unchanged.
 */
package app.ui.masa

import java.util.Locale

object CapitalizeFirstLetter : (String) -> String {
    override fun invoke(text: String): String {
        return if (text.isNotEmpty()) {
            text[0].titlecase(Locale.getDefault()) + text.substring(1)
        } else {
            text
        }
    }
}
