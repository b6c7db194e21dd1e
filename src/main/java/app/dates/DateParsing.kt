/*
 * A top-level parser that turns backend UTC timestamp strings into Date objects.
 */
package app.dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A backend date, "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC, as a Date; text in any other form gives null.
 */
fun parseDate(date: String): Date? {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    // The 'Z' is quoted literal text, so without this zone the time would be read in the device's
    // zone.
    format.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        format.parse(date)
    } catch (e: ParseException) {
        null
    }
}
