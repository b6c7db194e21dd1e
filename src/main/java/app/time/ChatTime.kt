/*
 * Parses the backend's UTC timestamps and turns them into labels. Both labels rely on toChatDate,
 * so text that fails to parse shows as raw text in the chat list and as no time in a message row.
 */
package app.time

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// The backend sends UTC times such as 2024-05-01T18:30:00Z; anything after the seconds is ignored.
private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).apply {
    // Without this, the digits would be read as device-local time and shifted by the zone offset.
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * The backend time read as a date; null when the text is not in that form.
 */
fun String.toChatDate(): Date? = try {
    isoFormat().parse(this)
} catch (e: ParseException) {
    null
}

/**
 * Label of a chat's last message time in the chat list: the clock time for today, day and month
 * within this year, the full date otherwise. Text that is not a backend time is shown as it is.
 */
fun String.toChatTime(): String {
    val date = toChatDate() ?: return this
    val now = Calendar.getInstance()
    val then = Calendar.getInstance().apply { time = date }
    val locale = Locale.forLanguageTag("tr")
    val pattern = when {
        // Years are compared first, so the same day number in a different year is not taken as
        // today; both calendars use the device's zone.
        now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "dd.MM.yyyy"
        now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR) -> "HH:mm"
        else -> "dd MMM"
    }
    return SimpleDateFormat(pattern, locale).format(date)
}
