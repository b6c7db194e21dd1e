/*
 * Stand-in backend (see MasaServer.kt): an organiser's earnings. Income is what the issued tickets of their masas
 * bring, less the commission (COMMISSION_RATE); it can be withdrawn once the masa has ended, to the bank account
 * they defined, when it reaches the payout threshold.
 */
package stubs.server

import java.math.BigInteger
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

const val PAYOUT_THRESHOLD = 100.0

fun MasaServer.earningsRoutes() {
    // EarningsResponseModel; query start_date/end_date (both or none), limit, after_record (last masa id), timezone
    route("GET", "api/v1/bff/profile/masa-income") { call ->
        val user = call.requireUser()
        val store = call.store
        val from = call.query("start_date")?.let { parseApiDate(it) ?: parseDay(it) }
        val to = call.query("end_date")?.let { parseApiDate(it) ?: parseDay(it)?.plusSeconds(86399) }
        val limit = (call.query("limit")?.toIntOrNull() ?: 20).coerceIn(1, 100)
        val after = call.query["after_record"].orEmpty().lastOrNull()
        synchronized(store) {
            store.ensureTickets()
            val mine = store.masas.filter { it.organizerId == user.id && it.status != "draft" }
            val inRange = mine.filter { m ->
                val s = masaStart(store, m)
                (from == null || to == null || (s >= from && s <= to))
            }.sortedByDescending { masaStart(store, it) }
            val startIndex = after?.let { id -> inRange.indexOfFirst { it.id == id } + 1 } ?: 0
            val pageItems = inRange.drop(startIndex).take(limit)
            val bank = store.bankAccounts[user.id]
            val available = available(store, user)
            val thisMonth = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1)
            Reply.ok(mapOf(
                "name" to user.fullName,
                "income" to mapOf("amount" to round(inRange.sumOf { net(store, it) }), "balance" to round(available),
                    "paymentThreshold" to PAYOUT_THRESHOLD),
                "current" to mapOf("amount" to round(available),
                    "balance" to round(mine.filter { masaEnd(store, it) >= Instant.now() }.sumOf { net(store, it) }),
                    "paymentThreshold" to PAYOUT_THRESHOLD),
                "stats" to mapOf("totalSoldTickets" to inRange.sumOf { m -> issued(store, m).count { it.fee > 0.0 } }, "totalMasas" to inRange.size),
                "filters" to listOf(mapOf("type" to "date", "value" to "date", "items" to listOf(
                    filterItem(store, "Bu ay", thisMonth, thisMonth.plusMonths(1)),
                    filterItem(store, "Son 3 ay", thisMonth.minusMonths(2), thisMonth.plusMonths(1)),
                    filterItem(store, "Bu yıl", thisMonth.withMonth(1), thisMonth.withMonth(1).plusYears(1)),
                ))),
                "after_record" to if (startIndex + limit < inRange.size) listOf(pageItems.last().id) else null,
                "iban" to bank?.iban,
                "masas" to pageItems.map { earningMasa(store, it) },
                "tckn" to bank?.tckn,
                "address" to bank?.address,
                "memberType" to "personal",
            ))
        }
    }
    // DefineBankRequestModel(iban, tckn, address{country, city, district, state, description})
    route("POST", "Api/v2/Profile/DefineBankAccount") { call ->
        val user = call.requireUser()
        val b = call.body
        val iban = b.str("iban").orEmpty().replace(" ", "").uppercase()
        if (!validIban(iban)) return@route Reply.validation("Iban", "IBAN geçersiz.")
        val tckn = b.str("tckn")?.trim()?.takeIf { it.isNotEmpty() }
        if (tckn != null && !validTckn(tckn)) return@route Reply.validation("Tckn", "T.C. kimlik numarası geçersiz.")
        val address = b.get("address")?.takeIf { it.isObject } ?: return@route Reply.validation("Address", "Adres gerekli.")
        if (address.get("country")?.get("id") == null) return@route Reply.validation("Country", "Ülke seçin.")
        if (address.str("description").isNullOrBlank()) return@route Reply.validation("Description", "Adresi yazın.")
        val map: Map<String, Any?> = MasaServer.JSON.convertValue(address, Map::class.java) as Map<String, Any?>
        synchronized(call.store) { call.store.bankAccounts[user.id] = BankAccount(iban, tckn, map) }
        Reply.ok()
    }
    // the whole available balance goes to the bank account
    route("POST", "Api/v2/Payment/Withdraw") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            store.bankAccounts[user.id] ?: fail(409, "Banka hesabı yok", "Önce bir banka hesabı tanımla.")
            val amount = round(available(store, user))
            if (amount <= 0.0 || amount < PAYOUT_THRESHOLD) {
                fail(409, "Yetersiz bakiye", "Çekilebilir bakiye en az ${PAYOUT_THRESHOLD} TL olmalı.")
            }
            store.withdrawals += Withdrawal(user.id, amount)
            Reply.ok()
        }
    }
    // WithdrawHistoryResponseModel(items: dateTime, withdrawAmount); Page starts at 1
    route("GET", "Api/v1/Payment/WithdrawHistory") { call ->
        val user = call.requireUser()
        val page = (call.query("Page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = (call.query("PageSize")?.toIntOrNull() ?: 30).coerceIn(1, 100)
        val store = call.store
        synchronized(store) {
            Reply.ok(mapOf("items" to store.withdrawals.filter { it.userId == user.id }.sortedByDescending { it.at }
                .drop((page - 1) * size).take(size)
                .map { mapOf("dateTime" to store.format(it.at), "withdrawAmount" to it.amount) }))
        }
    }
}

private fun issued(store: Store, m: Store.Masa) = store.tickets.filter { it.masaId == m.id && ticketStatus(store, it) in setOf("Issued", "Expired") }

/** What the masa's sold tickets bring the organiser. */
private fun net(store: Store, m: Store.Masa) = issued(store, m).sumOf { it.fee } * (1 - COMMISSION_RATE)

/** Income of ended masas less what was withdrawn. */
private fun available(store: Store, user: Store.User): Double =
    store.masas.filter { it.organizerId == user.id && it.status == "published" && masaEnd(store, it) < Instant.now() }
        .sumOf { net(store, it) } - store.withdrawals.filter { it.userId == user.id }.sumOf { it.amount }

/** The balance the user can withdraw now (the profile shows it on its earnings row). */
fun withdrawableBalance(store: Store, user: Store.User): Double = synchronized(store) { store.ensureTickets(); round(available(store, user)) }

private fun round(d: Double) = Math.round(d * 100) / 100.0

private fun parseDay(s: String): Instant? = runCatching { LocalDate.parse(s.take(10)).atStartOfDay().toInstant(ZoneOffset.UTC) }.getOrNull()

private fun filterItem(store: Store, label: String, from: LocalDate, to: LocalDate) = mapOf("value" to label,
    "start" to store.format(from.atStartOfDay().toInstant(ZoneOffset.UTC)),
    "endDate" to store.format(to.atStartOfDay().toInstant(ZoneOffset.UTC).minusSeconds(1)))

/** EarningMasaModel */
private fun earningMasa(store: Store, m: Store.Masa): Map<String, Any?> {
    val net = net(store, m)
    val ended = masaEnd(store, m) < Instant.now()
    return mapOf(
        "potential" to m.quota?.let { q -> m.fee?.let { round(it * q * (1 - COMMISSION_RATE)).toString() } },
        "tickets" to mapOf("remainings" to m.quota?.let { (it - m.attendees.size).coerceAtLeast(0) },
            "cancelled" to store.tickets.count { it.masaId == m.id && ticketStatus(store, it) == "Cancelled" }),
        "media" to m.media.firstOrNull(), "rating" to null, "views" to null, "isPublic" to m.isPublic,
        "start" to store.format(masaStart(store, m)), "end" to store.format(masaEnd(store, m)),
        "attendees" to mapOf("images" to m.attendees.mapNotNull { store.user(it)?.media }.take(3),
            "pendings" to m.pending.size, "approved" to m.attendees.size),
        "quota" to m.quota, "venue" to mapOf("type" to appVenue(m)["type"], "name" to m.venue.name),
        "fee" to m.fee, "title" to m.title, "id" to m.id,
        "actual" to round(net).toString(), "pending" to (if (ended) "0.0" else round(net).toString()),
    )
}

/** TR IBAN: 26 characters, mod-97 check. */
fun validIban(iban: String): Boolean {
    if (!Regex("TR\\d{24}").matches(iban)) return false
    val moved = iban.substring(4) + iban.substring(0, 4)
    val digits = moved.map { if (it.isLetter()) (it - 'A' + 10).toString() else it.toString() }.joinToString("")
    return BigInteger(digits).mod(BigInteger.valueOf(97)).toInt() == 1
}

/** T.C. kimlik no: 11 digits, not starting with 0, with its two check digits. */
fun validTckn(t: String): Boolean {
    if (!Regex("[1-9]\\d{10}").matches(t)) return false
    val d = t.map { it - '0' }
    val d10 = ((d[0] + d[2] + d[4] + d[6] + d[8]) * 7 - (d[1] + d[3] + d[5] + d[7])).mod(10)
    return d10 == d[9] && (d.take(10).sum() % 10) == d[10]
}
