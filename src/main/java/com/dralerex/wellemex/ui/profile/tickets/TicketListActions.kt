/*
 * Runs the ticket list's work as suspend function objects, each making one view-model call, and
 * converts backend date strings and ticket type names. parseDate tries its patterns in order and
 * keeps the first that parses.
 */
package com.dralerex.wellemex.ui.profile.tickets

import app.wellemex.common.Kind
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Actions of the ticket list besides the shared [Kind] ones; TicketAction carries the
 * correlationId of a ticket that was cancelled.
 */
sealed class ProfileTicketsAction(value: String? = null) : Kind(value) {
    class TicketAction(value: String?) : ProfileTicketsAction(value)
}

/** The first load of the list, started once in onCreate. */
class InitialLoadSuspend(private val viewModel: ProfileTicketsViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.onSuccess(Kind.KindFirst)
    }
}

/** Reloads the list when the screen is resumed. */
class ResumeRefreshSuspend(private val viewModel: ProfileTicketsViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        refreshTickets(viewModel)
    }
}

/** Marks the ticket with correlationId as cancelled in the shown list. */
class TicketCancelledSuspend(
    private val viewModel: ProfileTicketsViewModel,
    private val correlationId: String?
) : suspend () -> Unit {
    override suspend fun invoke() {
        ticketCancelled(viewModel, correlationId.orEmpty())
    }
}

/**
 * Ordered longest first: parse reads from the start and ignores trailing text, so a shorter
 * pattern placed earlier would accept a full timestamp and drop its time.
 */
private val ticketDatePatterns = listOf(
    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
    "yyyy-MM-dd'T'HH:mm:ss'Z'",
    "yyyy-MM-dd'T'HH:mm:ss.SSS",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd"
)

/** A backend date (ISO 8601, UTC when it ends in Z) as a Date; null when it is no such date. */
fun String.parseDate(): Date? {
    for (pattern in ticketDatePatterns) {
        // A new parser on each pass, since the time zone differs per pattern; non-lenient parsing
        // rejects out-of-range fields such as month 13.
        val parser = SimpleDateFormat(pattern, Locale.US).apply {
            isLenient = false
            // 'Z' is matched as a quoted letter, not as a zone, so UTC must be set by hand; the
            // other patterns read the time in the device's zone.
            if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            // A Z-ended value without milliseconds fails the first pattern, then parses with the
            // second in UTC.
            return parser.parse(this) ?: continue
        } catch (e: ParseException) {
            continue
        }
    }
    return null
}

/** The date in the given pattern, in Turkish and the device's time zone. */
fun Date.formatDate(pattern: String): String =
    SimpleDateFormat(pattern, Locale.forLanguageTag("tr")).format(this)

/** The name a ticket type (1 = physical venue, 2 = online) travels under in a parcel. */
fun Int.ticketTypeName(): String = if (this == 2) "ONLINE" else "OFFLINE"

/** The ticket type of a name written by [ticketTypeName]. */
fun String?.toTicketType(): Int = if (this == "ONLINE") 2 else 1
