/*
 * Stand-in backend (see MasaServer.kt): tickets. A paid masa's ticket comes from a completed payment
 * (PaymentRoutes); an approved attendee of a free masa gets one too (Store.ensureTickets), as the app opens the
 * ticket for any approved join. The organiser checks tickets at the door; a holder can cancel theirs.
 */
package stubs.server

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

fun MasaServer.ticketRoutes() {
    // ProfileTicketResponseModel(tickets, total); Page starts at 1
    route("GET", "Ticket/UserTickets") { call ->
        val user = call.requireUser()
        val page = (call.query("Page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (call.query("PageSize")?.toIntOrNull() ?: 20).coerceIn(1, 100)
        val store = call.store
        synchronized(store) {
            store.ensureTickets()
            val mine = store.tickets.filter { it.userId == user.id && store.masa(it.masaId) != null }
                .sortedByDescending { masaStart(store, store.masa(it.masaId)!!) }
            Reply.ok(mapOf("tickets" to mine.drop((page - 1) * size).take(size).map { ticketItem(store, it) }, "total" to mine.size))
        }
    }
    // TicketDetailResponseModel(ticket, user, masa): the holder's own ticket, or one of the organiser's masa
    route("GET", "api/v1/bff/ticket/detail") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            store.ensureTickets()
            val ticket = store.tickets.firstOrNull { it.id == call.query("ticketId") } ?: fail(404, "Bilet bulunamadı", "Bilet bulunamadı.")
            val masa = store.masa(ticket.masaId) ?: fail(404, "Bulunamadı", "Etkinlik bulunamadı.")
            if (ticket.userId != user.id && masa.organizerId != user.id) fail(403, "Yetki yok", "Bu bilet sana ait değil.")
            val holder = store.user(ticket.userId)!!
            val item = ticketItem(store, ticket)
            Reply.ok(mapOf(
                "ticket" to mapOf("venueType" to item["venueType"], "venue" to item["venue"], "masaId" to masa.id,
                    "currentStatus" to item["currentStatus"], "validityEndDate" to item["validityEndDate"],
                    "issueDate" to item["issueDate"], "updated" to item["updated"], "masaName" to masa.title,
                    "cancellable" to item["cancellable"], "userId" to holder.id, "ticketId" to ticket.id,
                    "validityStartDate" to item["validityStartDate"], "name" to holder.fullName,
                    "fee" to Math.round(ticket.fee).toInt()),
                "user" to mapOf("phoneNumber" to holder.phoneNumber, "about" to holder.about,
                    "name" to holder.fullName.substringBeforeLast(' '),
                    "surname" to holder.fullName.substringAfterLast(' ', "")),
                "masa" to masaModelOf(store, masa, holder),
            ))
        }
    }
    // TicketControlResponseModel: the organiser (or an e-mail the masa's ticket control names) scans a ticket
    route("GET", "api/v1/bff/ticket/check") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            store.ensureTickets()
            val ticket = store.tickets.firstOrNull { it.id == call.query("ticketId") } ?: fail(404, "Bilet bulunamadı", "Geçersiz bilet.")
            val masa = store.masa(ticket.masaId) ?: fail(404, "Bulunamadı", "Etkinlik bulunamadı.")
            val controllers = (masa.ticketControl?.get("emails") as? List<*>).orEmpty().map { it.toString().lowercase() }
            if (masa.organizerId != user.id && user.email.lowercase() !in controllers) {
                fail(403, "Yetki yok", "Bu etkinliğin biletlerini yalnızca düzenleyeni kontrol edebilir.")
            }
            val status = ticketStatus(store, ticket)
            if (status == "Issued") ticket.checks++
            val holder = store.user(ticket.userId)!!
            Reply.ok(mapOf("ticketControlCount" to ticket.checks, "name" to holder.fullName.substringBeforeLast(' '),
                "surName" to holder.fullName.substringAfterLast(' ', ""), "currentStatus" to status, "masaName" to masa.title))
        }
    }
    // ?MasaId=, body: the reason as a JSON string. The holder cancels; a paid ticket is refunded by the masa's rule.
    route("POST", "Ticket/Cancel") { call ->
        val user = call.requireUser()
        val reason = call.body.takeIf { it.isTextual }?.asText() ?: call.body.str("reason")
        val store = call.store
        synchronized(store) {
            store.ensureTickets()
            val masa = store.masa(call.query("MasaId")) ?: fail(404, "Bulunamadı", "Etkinlik bulunamadı.")
            val ticket = store.tickets.firstOrNull { it.masaId == masa.id && it.userId == user.id && it.status == "Issued" }
                ?: fail(404, "Bilet bulunamadı", "Bu etkinlik için geçerli biletin yok.")
            if (!ticketCancellable(store, ticket)) fail(409, "İptal edilemez", "Başlamış bir etkinliğin bileti iptal edilemez.")
            ticket.status = "Cancelled"
            ticket.cancellationReason = reason?.takeIf { it.isNotBlank() }
            ticket.updatedAt = Instant.now()
            if (ticketRefundPercent(store, masa) > 0) {
                store.payments.filter { it.id == ticket.paymentId && it.status == "Success" }.forEach { it.status = "Refunded" }
            }
            masa.attendees.remove(user.id)
            store.notifications += Store.Notification(UUID.randomUUID().toString(), masa.organizerId, "Bilet iptali",
                "${user.fullName}, ${masa.title} biletini iptal etti.", "https://web.example/masa/masa-detail?masaId=${masa.id}")
            Reply.ok()
        }
    }
}

/** Issued, Cancelled, or Expired once the masa has ended. */
fun ticketStatus(store: Store, t: Ticket): String {
    val masa = store.masa(t.masaId)
    return when {
        t.status == "Issued" && masa != null && masa.status == "cancelled" -> "Cancelled"
        t.status == "Issued" && masa != null && masaEnd(store, masa) < Instant.now() -> "Expired"
        else -> t.status
    }
}

fun ticketCancellable(store: Store, t: Ticket): Boolean =
    ticketStatus(store, t) == "Issued" && masaStart(store, store.masa(t.masaId)!!) > Instant.now()

/** The share of the fee a cancel now gets back: the masa's rule, none inside its last hours; free masas 100. */
fun ticketRefundPercent(store: Store, masa: Store.Masa): Int {
    val policy = masa.payment?.get("cancellationAndRefundPolicy") as? Map<*, *> ?: return 100
    val type = (policy["type"] as? Number)?.toInt()
    val rule = store.cancellationRules.firstOrNull { it.type == type }
    val percent = (policy["refundPercent"] as? Number)?.toInt() ?: rule?.refundPercent ?: 100
    val hours = rule?.hoursBefore ?: 0
    return if (Instant.now().plus(hours.toLong(), ChronoUnit.HOURS) < masaStart(store, masa)) percent else 0
}

/** ProfileTicketResponseModel.Ticket */
fun ticketItem(store: Store, t: Ticket): Map<String, Any?> {
    val masa = store.masa(t.masaId)!!
    val venue = appVenue(masa)
    val online = venue["type"] == 0
    val venueJson = MasaServer.JSON.writeValueAsString(if (online) venue + ("AppName" to venue["appName"]) else venue)
    return mapOf("correlationId" to t.id, "masaId" to masa.id, "userId" to t.userId, "currentStatus" to ticketStatus(store, t),
        "issueDate" to store.format(t.issuedAt), "updated" to store.format(t.updatedAt),
        "validityStartDate" to store.format(masaStart(store, masa)), "validityEndDate" to store.format(masaEnd(store, masa)),
        "cancellable" to ticketCancellable(store, t), "masaName" to masa.title, "venueType" to if (online) "Online" else "Organic",
        "venue" to venueJson, "version" to 1, "cancellationReason" to t.cancellationReason)
}
