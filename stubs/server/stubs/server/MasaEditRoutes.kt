/*
 * Stand-in backend (see MasaServer.kt): creating and editing masas (the create wizard saves a draft with
 * briviDex, fills it with updateMasa, then publishes it), drafts, the organiser's cancel, and the reference lists
 * the wizard and the cancel screens read.
 */
package stubs.server

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.convertValue
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/** Share of a ticket fee the service keeps (MasaModel.commissionRate). */
const val COMMISSION_RATE = 0.1

fun MasaServer.masaEditRoutes() {
    // MasaModel as JSON -> MasaModel: a new draft of the signed-in user
    route("POST", "Api/v1/Masa") { call ->
        val user = call.requireUser()
        val body = call.body
        val title = body.str("title")?.trim()
        if (title.isNullOrEmpty() || title.length !in 3..80) return@route Reply.validation("Title", "Başlık 3-80 karakter olmalı.")
        val categoryId = body.get("category")?.get("id")?.asInt()
            ?: return@route Reply.validation("Category", "Kategori seçin.")
        val store = call.store
        synchronized(store) {
            store.categories.firstOrNull { it.id == categoryId } ?: return@route Reply.validation("Category", "Kategori bulunamadı.")
            val masa = Store.Masa(id = "m" + UUID.randomUUID().toString().take(8), title = title, organizerId = user.id,
                categoryId = categoryId, city = user.city ?: store.countries.first().cities.first().name, startInDays = 1,
                venue = Store.Venue(0, ""), status = "draft")
            applyGeneral(store, masa, body)
            applyDetails(masa, body)
            applyPayment(masa, body.get("payment"), body.get("ticketControl"))
            store.masas += masa
            Reply.ok(masaModelOf(store, masa, user))
        }
    }
    // UpdateMasaRequestModel(id, generalSection, detailsSection, paymentSection) -> MasaModel; null fields stay
    route("PUT", "Api/v1/Masa") { call ->
        val user = call.requireUser()
        val body = call.body
        val store = call.store
        synchronized(store) {
            val masa = ownMasa(store, user, body.str("id"))
            if (masa.status == "cancelled") fail(409, "İptal edildi", "İptal edilmiş bir etkinlik düzenlenemez.")
            body.get("generalSection")?.takeIf { it.isObject }?.let { g ->
                g.str("title")?.trim()?.let {
                    if (it.length !in 3..80) return@route Reply.validation("Title", "Başlık 3-80 karakter olmalı.")
                }
                g.get("category")?.get("id")?.asInt()?.let { id ->
                    store.categories.firstOrNull { it.id == id } ?: return@route Reply.validation("Category", "Kategori bulunamadı.")
                }
                applyGeneral(store, masa, g)
            }
            body.get("detailsSection")?.takeIf { it.isObject }?.let { applyDetails(masa, it) }
            body.get("paymentSection")?.takeIf { it.isObject }?.let { p ->
                if (p.get("payment")?.takeIf { it.isObject } != null && masa.status == "published" &&
                    store.tickets.any { it.masaId == masa.id && it.status == "Issued" && it.fee > 0 }) {
                    val newFee = p.get("payment").get("fee")?.takeIf { it.isNumber }?.asDouble()
                    if (newFee != masa.fee) fail(409, "Ücret değiştirilemez", "Bilet satılmış bir etkinliğin ücreti değiştirilemez.")
                }
                applyPayment(masa, p.get("payment"), p.get("ticketControl"))
            }
            Reply.ok(masaModelOf(store, masa, user))
        }
    }
    route("GET", "Api/v1/Masa/Drafts") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            Reply.ok(store.masas.filter { it.organizerId == user.id && it.status == "draft" }.map { masaModelOf(store, it, user) })
        }
    }
    route("DELETE", "Api/v1/Masa/Draft/{id}") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val masa = ownMasa(store, user, call.params["id"])
            if (masa.status != "draft") fail(409, "Taslak değil", "Yayındaki bir etkinlik taslak olarak silinemez.")
            store.masas.remove(masa)
            masa.media.forEach { url -> store.uploads.remove(url.substringAfterLast('/')) }
            Reply.ok(true)
        }
    }
    // PublishMasaRequestModel(masaId): a complete draft goes live
    route("POST", "Api/v1/Masa/Publish") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val masa = ownMasa(store, user, call.body.str("masaId"))
            if (masa.status != "draft") fail(409, "Yayınlanamaz", "Bu etkinlik taslak değil.")
            val start = masaStart(store, masa)
            val end = masaEnd(store, masa)
            when {
                masa.title.length !in 3..80 -> return@route Reply.validation("Title", "Başlık 3-80 karakter olmalı.")
                masa.startText == null -> return@route Reply.validation("Start", "Başlangıç zamanı seçin.")
                start < Instant.now() -> return@route Reply.validation("Start", "Başlangıç zamanı geçmiş olamaz.")
                end <= start -> return@route Reply.validation("End", "Bitiş, başlangıçtan sonra olmalı.")
                masa.venue.raw == null && masa.venue.name.isEmpty() -> return@route Reply.validation("Venue", "Mekan seçin.")
                masa.payment?.get("type") == 0 && (masa.fee ?: 0.0) <= 0.0 -> return@route Reply.validation("Fee", "Bilet ücreti girin.")
            }
            masa.status = "published"
            user.followers.forEach { f ->
                store.notifications += Store.Notification(UUID.randomUUID().toString(), f, "Yeni etkinlik",
                    "${user.fullName} yeni bir etkinlik yayınladı: ${masa.title}",
                    "https://web.example/masa/masa-detail?masaId=${masa.id}")
            }
            Reply.ok()
        }
    }
    // {masaId, reason}: the organiser cancels; tickets are cancelled and paid ones refunded
    route("POST", "Api/v2/Masa/Cancel") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val masa = ownMasa(store, user, call.body.str("masaId"))
            val reason = call.body.str("reason")?.trim()
            if (reason.isNullOrEmpty()) return@route Reply.validation("Reason", "İptal nedenini yazın.")
            if (masa.status == "cancelled") fail(409, "Zaten iptal", "Bu etkinlik zaten iptal edildi.")
            if (masaEnd(store, masa) < Instant.now()) fail(409, "Etkinlik bitti", "Sona ermiş bir etkinlik iptal edilemez.")
            store.ensureTickets()
            masa.status = "cancelled"
            masa.cancelReason = reason
            store.tickets.filter { it.masaId == masa.id && it.status == "Issued" }.forEach { t ->
                t.status = "Cancelled"; t.cancellationReason = reason; t.updatedAt = Instant.now()
                store.payments.filter { it.id == t.paymentId && it.status == "Success" }.forEach { it.status = "Refunded" }
            }
            (masa.attendees + masa.pending).forEach { u ->
                store.notifications += Store.Notification(UUID.randomUUID().toString(), u, "Etkinlik iptal edildi",
                    "${masa.title} iptal edildi: $reason", "https://web.example/masa/masa-detail?masaId=${masa.id}")
            }
            masa.pending.clear()
            Reply.ok()
        }
    }
    route("GET", "Api/v1/Masa/CancelReasons") { call -> Reply.ok(call.store.cancelReasons) }
    // CancellationRuleModel(name, description, type, refundPercent)
    route("GET", "Api/v1/Masa/CancellationRules") { call ->
        Reply.ok(call.store.cancellationRules.map { cancellationRuleModel(it) })
    }
}

fun cancellationRuleModel(r: CancellationRule) =
    mapOf("name" to r.name, "description" to r.description, "type" to r.type, "refundPercent" to r.refundPercent)

/** The masa with that id, organised by the user (404 / 403 otherwise). */
fun ownMasa(store: Store, user: Store.User, id: String?): Store.Masa {
    val masa = store.masa(id) ?: fail(404, "Bulunamadı", "Etkinlik bulunamadı.")
    if (masa.organizerId != user.id) fail(403, "Yetki yok", "Bu etkinliği yalnızca düzenleyeni değiştirebilir.")
    return masa
}

fun JsonNode.str(name: String): String? = get(name)?.takeUnless { it.isNull }?.asText()

fun masaStart(store: Store, masa: Store.Masa): Instant = masa.startText?.let { parseApiDate(it) } ?: store.start(masa)
fun masaEnd(store: Store, masa: Store.Masa): Instant = masa.endText?.let { parseApiDate(it) } ?: store.end(masa)

fun parseApiDate(text: String): Instant? = runCatching { Instant.parse(text) }.getOrNull()
    ?: runCatching { Instant.parse(text + "Z") }.getOrNull()

/** title, category, theme, tags, venue, start, end, quota, isPublic: the fields present replace the stored ones. */
private fun applyGeneral(store: Store, masa: Store.Masa, g: JsonNode) {
    g.str("title")?.trim()?.let { masa.title = it }
    g.get("category")?.get("id")?.asInt()?.let { masa.categoryId = it }
    g.get("theme")?.takeIf { it.isObject }?.get("id")?.asInt()?.let { masa.themeId = it }
    g.get("tags")?.takeIf { it.isArray }?.let { t -> masa.tags = t.map { it.asText() }.toMutableList() }
    g.get("venue")?.takeIf { it.isObject }?.let { v ->
        val raw: MutableMap<String, Any?> = MasaServer.JSON.convertValue(v)
        // an online venue names its app by id (the app sends no name)
        if (v.get("type")?.asInt() == 0 && v.str("appName").isNullOrBlank()) store.meetingApps.firstOrNull { it.first == v.str("id") }?.let { raw["appName"] = it.second }
        val type = v.get("type")?.asInt() ?: 1
        val name = v.str("name")?.takeIf { it.isNotBlank() } ?: (raw["appName"] as String?)?.takeIf { it.isNotBlank() }
            ?: v.str("formattedAddress") ?: ""
        masa.venue = Store.Venue(type, name, v.str("formattedAddress"), v.get("latitude")?.asDouble(),
            v.get("longitude")?.asDouble(), raw)
        v.str("city")?.let { c -> store.countries.flatMap { it.cities }.firstOrNull { it.name.equals(c, true) }?.let { masa.city = it.name } }
    }
    g.str("start")?.let { text ->
        val at = parseApiDate(text) ?: fail(400, "Geçersiz tarih", text)
        masa.startText = store.format(at)
        val days = Duration.between(store.startedAt, at).toDays().let { if (at < store.startedAt.plus(it, ChronoUnit.DAYS)) it - 1 else it }
        masa.startInDays = days.toInt()
        masa.startHour = Duration.between(store.startedAt.plus(days, ChronoUnit.DAYS), at).toHours().toInt()
    }
    g.str("end")?.let { text -> masa.endText = store.format(parseApiDate(text) ?: fail(400, "Geçersiz tarih", text)) }
    if (masa.endText != null) {
        val minutes = Duration.between(masaStart(store, masa), parseApiDate(masa.endText!!)).toMinutes()
        masa.durationHours = ((minutes + 59) / 60).toInt().coerceAtLeast(1)
    }
    if (g.has("quota")) masa.quota = g.get("quota")?.takeIf { it.isNumber }?.asInt()?.takeIf { it > 0 }
    g.get("isPublic")?.takeIf { it.isBoolean }?.let { masa.isPublic = it.asBoolean() }
}

/** description, media, guests, rules (and registrationQuestions when sent). */
private fun applyDetails(masa: Store.Masa, d: JsonNode) {
    d.str("description")?.let { masa.description = it }
    d.get("media")?.takeIf { it.isArray }?.let { m -> masa.media = m.map { it.asText() }.toMutableList() }
    d.get("guests")?.takeIf { it.isArray }?.let { masa.guests = MasaServer.JSON.convertValue(it) }
    d.get("rules")?.takeIf { it.isArray }?.let { r -> masa.rules = r.map { it.asText() }.toMutableList() }
    d.get("registrationQuestions")?.takeIf { it.isArray }?.let { masa.registrationQuestions = MasaServer.JSON.convertValue(it) }
}

/** PaymentModel: type 0 = paid (fee), 1 = free (with optional expense sharing). */
private fun applyPayment(masa: Store.Masa, payment: JsonNode?, ticketControl: JsonNode?) {
    payment?.takeIf { it.isObject }?.let { p ->
        masa.payment = MasaServer.JSON.convertValue(p)
        masa.fee = if (p.get("type")?.asInt() == 0) p.get("fee")?.takeIf { it.isNumber }?.asDouble() else null
    }
    ticketControl?.takeIf { it.isObject }?.let { masa.ticketControl = MasaServer.JSON.convertValue(it) }
}

/** The venue as the app reads it (MasaModel.venue): type 1 with VenueModel's fields, type 0 with OnlineVenueModel's. */
fun appVenue(masa: Store.Masa): Map<String, Any?> {
    val v = masa.venue
    v.raw?.let { return it }
    return if (v.type == 1) {
        mapOf("type" to 1, "latitude" to (v.lat ?: 0.0), "longitude" to (v.lon ?: 0.0),
            "formattedAddress" to (v.address ?: v.name), "name" to v.name, "city" to masa.city)
    } else {
        mapOf("type" to 0, "url" to "https://meet.example/${masa.id}", "appName" to v.name, "id" to "app-${masa.id}")
    }
}

/** MasaModel for the viewer. */
fun masaModelOf(store: Store, masa: Store.Masa, viewer: Store.User?): Map<String, Any?> = synchronized(store) {
    val category = store.categories.firstOrNull { it.id == masa.categoryId }
    val theme = category?.themes?.firstOrNull { it.id == masa.themeId }
    // PaymentModel: type 0 = paid, 1 = free; a draft whose step 3 isn't saved yet has none (the wizard then opens the paid form)
    val payment = masa.payment ?: if (masa.fee != null) mapOf("type" to 0, "fee" to masa.fee) else if (masa.status == "draft") null else mapOf("type" to 1)
    mapOf(
        "id" to masa.id, "title" to masa.title,
        "category" to category?.let { mapOf("id" to it.id, "name" to it.name) },
        "theme" to theme?.let { mapOf("id" to it.id, "name" to it.name) },
        "tags" to masa.tags, "venue" to if (masa.venue.raw == null && masa.venue.name.isEmpty()) null else appVenue(masa),
        // a draft without dates yet has none
        "start" to if (masa.status == "draft" && masa.startText == null) null else store.format(masaStart(store, masa)),
        "end" to if (masa.status == "draft" && masa.endText == null) null else store.format(masaEnd(store, masa)),
        "quota" to masa.quota, "hasQuota" to (masa.quota != null), "isPublic" to masa.isPublic,
        "description" to masa.description, "media" to masa.media, "media_md" to masa.media, "media_sm" to masa.media,
        "guests" to masa.guests, "rules" to masa.rules,
        "payment" to payment,
        "ticketControl" to masa.ticketControl,
        "joinStatus" to when (viewer?.id) {
            null -> null
            in masa.attendees -> "Approved"
            in masa.pending -> "Pending"
            else -> null
        },
        "remainingTickets" to masa.quota?.let { (it - masa.attendees.size).coerceAtLeast(0) },
        "approvedAttendeeCount" to masa.attendees.size, "pendingAttendeeCount" to masa.pending.size,
        "canJoin" to (masa.status == "published" && masaStart(store, masa) > Instant.now() &&
            (masa.quota == null || masa.attendees.size < masa.quota!!)),
        "moderatorId" to masa.organizerId, "commissionRate" to COMMISSION_RATE,
        "registrationQuestions" to masa.registrationQuestions,
    )
}
