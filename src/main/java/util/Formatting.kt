/*
 * Formats numbers with US symbols, so the decimal separator is always a dot, and reads backend
 * date text by trying a fixed list of patterns in order. changeFormat and parseBackendDate use the
 * same list and the same parser setup, and the first pattern that parses wins.
 */
package util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// Number and date text helpers shared by the screens. Amounts are written with a dot as the
// decimal separator, as the app's "0.00" defaults are.

private fun decimalFormat(pattern: String) = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))

/** A money amount with two decimals, e.g. 12.5 -> "12.50". */
fun Double.formatAmount(): String = decimalFormat("0.00").format(this)

/** A price without needless decimals, e.g. 150.0 -> "150", 12.5 -> "12.5". */
fun Double.formatPrice(): String = decimalFormat("0.##").format(this)

/** The amount as typed into an amount field, e.g. 150.0 -> "150", 12.25 -> "12.25". */
val Double.formatted: String
    get() = decimalFormat("0.##").format(this)

/** value with exactly fractionDigits decimals, e.g. (1, 4.25) -> "4.3". */
fun formatDecimal(fractionDigits: Int, value: Double): String =
    String.format(Locale.US, "%.${fractionDigits}f", value)

/** The number typed into an amount field (a comma counts as the decimal point); 0.0 if none. */
val String.double: Double
    get() = trim().replace(',', '.').toDoubleOrNull() ?: 0.0

/**
 * Ordered from longest to shortest, because parse accepts any matching prefix: with the date-only
 * pattern first, a full timestamp would parse and lose its time of day.
 */
private val backendDatePatterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd"
)

/**
 * A backend date (ISO 8601; with a trailing Z it is UTC) shown in the given pattern, in Turkish
 * and the device's time zone. Text that is no such date, and null, give "".
 */
fun String?.changeFormat(pattern: String): String {
    // Null text gives an empty string rather than throwing.
    val text = this ?: return ""
    for (source in backendDatePatterns) {
        // A new parser is built on every call, so no parser is shared between threads. Strict
        // parsing rejects out-of-range fields such as a month of 13 instead of rolling them over.
        val parser = SimpleDateFormat(source, Locale.US).apply {
            isLenient = false
            // Only patterns with the literal Z read the text as UTC. Text without Z fails those
            // patterns at the Z and falls through to a pattern read in the device's zone.
            if (source.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
        }
        val date = try {
            parser.parse(text)
        } catch (e: ParseException) {
            null
        } ?: continue
        // No zone is set on the formatter, so it uses the device's default: a Z time is shown
        // shifted into local time, with Turkish month and day names.
        return SimpleDateFormat(pattern, Locale.forLanguageTag("tr")).format(date)
    }
    // Reached only when no pattern matched, for example with a comma-separated number or any other
    // text.
    return ""
}

/** A backend date (as changeFormat reads it) as a Date; null for text that is no such date. */
fun parseBackendDate(text: String): java.util.Date? {
    // Tries the same patterns in the same order as changeFormat, so both functions agree on which
    // text counts as a date.
    for (source in backendDatePatterns) {
        val parser = SimpleDateFormat(source, Locale.US).apply {
            isLenient = false
            if (source.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            return parser.parse(text) ?: continue
        } catch (e: ParseException) {
        }
    }
    // Null when every pattern threw a ParseException.
    return null
}
