/*
 * Stand-in backend (see MasaServer.kt): ticket payments and saved cards. Nothing is charged and no payment provider
 * is rebuilt: a card is checked plainly (holder, Luhn and length, expiry, CVC), and the bank's 3-D Secure step is a
 * page served here (ThreeDWebViewActivity shows it) whose form comes back to this server; a right code completes
 * the payment (the payer becomes an attendee with a ticket) and redirects to https://web.payments.example/, the
 * address at which the app closes the page and asks GET Api/v1/Payment/{masaId} how it went.
 */
package stubs.server

import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.UUID
import kotlin.random.Random

/** Where ThreeDWebViewActivity stops (it finishes once a page under this address loads). */
const val PAYMENT_RETURN_URL = "https://web.payments.example/"

fun MasaServer.paymentRoutes() {
    // PaymentRequestModel(card: new card, masaId, use3D) or PaymentRegisteredCardRequestModel(card: saved card, masaId)
    // -> the 3-D Secure page (HTML)
    route("POST", "Api/v1/Payment") { call ->
        val user = call.requireUser()
        val body = call.body
        val cardNode = body.get("card")?.takeIf { it.isObject } ?: return@route Reply.validation("Card", "Kart bilgisi gerekli.")
        val store = call.store
        synchronized(store) {
            val masa = payableMasa(store, user, body.str("masaId"))
            val payment = if (cardNode.str("cardToken") != null) {
                val card = store.cards.firstOrNull { it.token == cardNode.str("cardToken") && it.userId == user.id }
                    ?: fail(404, "Kart bulunamadı", "Kayıtlı kart bulunamadı.")
                if (YearMonth.of(card.expireYear.toInt(), card.expireMonth.toInt()) < YearMonth.now(ZoneOffset.UTC)) {
                    return@route Reply.validation("Card", "Kartın son kullanma tarihi geçmiş.")
                }
                Payment(newId(), masa.id, user.id, MasaViews.feeFor(masa, user.id), "Waiting3D", card.token, smsCode = code())
            } else {
                val card = checkCard(user, cardNode.str("cardHolderName"), cardNode.str("cardNumber"),
                    cardNode.str("expireMonth"), cardNode.str("expireYear"))
                val cvc = cardNode.str("cvc")?.trim().orEmpty()
                val cvcLength = if (card.association == "AMEX") 4 else 3
                if (cvc.length != cvcLength || !cvc.all { it.isDigit() }) return@route Reply.validation("Cvc", "CVC $cvcLength haneli olmalı.")
                val save = cardNode.get("storeCardAfterSuccessPayment")?.asBoolean() == true
                Payment(newId(), masa.id, user.id, MasaViews.feeFor(masa, user.id), "Waiting3D", null, if (save) card else null, smsCode = code())
            }
            store.payments += payment
            // a saved card already verified with 3-D Secure (used3d) pays without it, as the app sends it
            val use3D = cardNode.get("used3d")?.asBoolean()?.not() ?: body.get("use3D")?.asBoolean() ?: true
            if (!use3D) {
                completePayment(store, payment)
                return@route html(redirectPage(resultUrl(payment)))
            }
            // the bank's SMS with the 3-D Secure code: none goes out; it is kept and printed as the server's own codes are
            store.otps["3d:${user.id}"] = Store.Otp(user.id, user.phoneNumber.orEmpty(), payment.smsCode, Instant.now().plusSeconds(OTP_SECONDS))
                .also { println("OTP 3d for ${user.id}: ${it.code}") }
            html(threeDPage(this, masa, payment, null))
        }
    }
    // the bank page's form: code (right: paid), or action=cancel
    route("GET", "Api/v1/Payment/ThreeDSecure/{id}") { call ->
        val store = call.store
        synchronized(store) {
            val payment = store.payments.firstOrNull { it.id == call.params["id"] }
                ?: return@route Reply(404, RawBody("text/html; charset=utf-8", page("Ödeme bulunamadı", "<p>Bu ödeme bulunamadı.</p>").toByteArray()))
            if (payment.status != "Waiting3D") return@route redirect(resultUrl(payment))
            val masa = store.masa(payment.masaId)!!
            if (call.query("action") == "cancel") {
                payment.status = "Failed"
                return@route redirect(resultUrl(payment))
            }
            val code = call.query("code")?.trim() ?: return@route html(threeDPage(this, masa, payment, null))
            if (code != payment.smsCode) return@route html(threeDPage(this, masa, payment, "Doğrulama kodu hatalı."))
            val user = store.user(payment.userId)!!
            val problem = runCatching { payableMasa(store, user, masa.id) }.exceptionOrNull()
            if (problem != null) {
                payment.status = "Failed"
            } else {
                completePayment(store, payment)
            }
            redirect(resultUrl(payment))
        }
    }
    // AddCard {cardHolderName, cardNumber, expireYear, expireMonth} -> RegisteredCardItemModel
    route("POST", "Api/v1/Payment/AddCard") { call ->
        val user = call.requireUser()
        val b = call.body
        val card = checkCard(user, b.str("cardHolderName"), b.str("cardNumber"), b.str("expireMonth"), b.str("expireYear"))
        synchronized(call.store) {
            if (call.store.cards.any { it.userId == user.id && it.number == card.number }) {
                return@route Reply.validation("CardNumber", "Bu kart zaten kayıtlı.")
            }
            call.store.cards += card
        }
        Reply.ok(cardItem(card))
    }
    // RegisteredCardsResponseModel(items), paged with Page (from 0) and Size
    route("GET", "Api/v1/Payment/GetStoredCards") { call ->
        val user = call.requireUser()
        val page = call.query("Page")?.toIntOrNull() ?: 0
        val size = call.query("Size")?.toIntOrNull() ?: 100
        val cards = synchronized(call.store) { call.store.cards.filter { it.userId == user.id } }
        Reply.ok(mapOf("items" to cards.drop(page * size).take(size).map { cardItem(it) }))
    }
    // {cardToken}
    route("POST", "Api/v1/Payment/DeleteCard") { call ->
        val user = call.requireUser()
        val token = call.body.str("cardToken") ?: return@route Reply.validation("CardToken", "Kart gerekli.")
        synchronized(call.store) {
            if (!call.store.cards.removeIf { it.token == token && it.userId == user.id }) fail(404, "Kart bulunamadı", "Kayıtlı kart bulunamadı.")
        }
        Reply.ok()
    }
}

/** Registered after the fixed Api/v1/Payment/... GET paths, which it would otherwise take. */
fun MasaServer.paymentCheckRoute() {
    // the signed-in user's payment for the masa: 200 once paid, an error (title/detail) otherwise
    route("GET", "Api/v1/Payment/{masaId}") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val masaId = call.params["masaId"]
            val payment = store.payments.lastOrNull { it.masaId == masaId && it.userId == user.id }
            val paid = store.tickets.any { it.masaId == masaId && it.userId == user.id && it.status == "Issued" }
            when {
                payment?.status == "Success" || (payment == null && paid) -> Reply.ok()
                payment == null -> Reply.error(404, "Ödeme bulunamadı", "Bu etkinlik için bir ödemen yok.")
                payment.status == "Waiting3D" -> Reply.error(409, "Ödeme tamamlanmadı", "3-D Secure doğrulaması tamamlanmadı.")
                payment.status == "Refunded" -> Reply.error(409, "Ödeme iade edildi", "Bu ödeme iade edildi.")
                else -> Reply.error(402, "Ödeme başarısız", "Ödeme alınamadı. Lütfen tekrar dene.")
            }
        }
    }
}

/** The masa the user may buy a ticket for now (errors otherwise). */
private fun payableMasa(store: Store, user: Store.User, masaId: String?): Store.Masa {
    val masa = store.masa(masaId) ?: fail(404, "Bulunamadı", "Etkinlik bulunamadı.")
    store.ensureTickets()
    when {
        masa.status != "published" -> fail(409, "Satışta değil", "Bu etkinlik için bilet satılmıyor.")
        (masa.fee ?: 0.0) <= 0.0 -> fail(409, "Ücretsiz etkinlik", "Bu etkinlik ücretsiz, ödeme gerekmez.")
        masaStart(store, masa) < Instant.now() -> fail(409, "Etkinlik başladı", "Başlamış bir etkinliğe bilet alınamaz.")
        masa.organizerId == user.id -> fail(409, "Kendi etkinliğin", "Kendi etkinliğine bilet alamazsın.")
        store.tickets.any { it.masaId == masa.id && it.userId == user.id && it.status == "Issued" } ->
            fail(409, "Biletin var", "Bu etkinlik için zaten biletin var.")
        masa.quota != null && masa.attendees.size >= masa.quota!! -> fail(409, "Kontenjan dolu", "Bu etkinliğin kontenjanı doldu.")
    }
    return masa
}

/** Paid: the card is saved if asked, the payer becomes an attendee and gets a ticket, the organiser hears of it. */
private fun completePayment(store: Store, payment: Payment) {
    val masa = store.masa(payment.masaId)!!
    val user = store.user(payment.userId)!!
    payment.status = "Success"
    payment.saveCard?.let { card -> if (store.cards.none { it.userId == user.id && it.number == card.number }) store.cards += card }
    masa.pending.remove(user.id)
    masa.attendees += user.id
    store.tickets += Ticket(newId(), masa.id, user.id, fee = payment.amount, paymentId = payment.id)
    store.notifications += Store.Notification(UUID.randomUUID().toString(), masa.organizerId, "Yeni bilet satışı",
        "${user.fullName}, ${masa.title} için bilet aldı.", "https://web.example/masa/masa-detail?masaId=${masa.id}")
}

/** A card from the form, checked plainly; 400 with the field's message otherwise. */
private fun checkCard(user: Store.User, holder: String?, number: String?, month: String?, year: String?): Card {
    fun bad(field: String, message: String): Nothing = throw ApiError(Reply.validation(field, message))
    val name = holder?.trim().orEmpty()
    if (name.length < 3 || !name.contains(' ')) bad("CardHolderName", "Kart üzerindeki adı ve soyadı yazın.")
    val digits = number.orEmpty().filter { !it.isWhitespace() && it != '-' }
    if (!digits.all { it.isDigit() } || digits.length !in 13..19) bad("CardNumber", "Kart numarası 13-19 haneli olmalı.")
    if (!luhn(digits)) bad("CardNumber", "Kart numarası geçersiz.")
    val m = month?.trim()?.toIntOrNull()
    if (m == null || m !in 1..12) bad("ExpireMonth", "Son kullanma ayı geçersiz.")
    val y = year?.trim()?.toIntOrNull()?.let { if (it < 100) 2000 + it else it }
    if (y == null || y > 2100) bad("ExpireYear", "Son kullanma yılı geçersiz.")
    if (YearMonth.of(y, m) < YearMonth.now(ZoneOffset.UTC)) bad("ExpireYear", "Kartın son kullanma tarihi geçmiş.")
    return Card(newId(), user.id, "key-${user.id}", name, digits, "%02d".format(m), y.toString())
}

fun luhn(digits: String): Boolean = digits.reversed().mapIndexed { i, c ->
    val d = c - '0'
    if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
}.sum() % 10 == 0

/** RegisteredCardItemModel */
private fun cardItem(c: Card) = mapOf("binNumber" to c.bin, "lastFourDigits" to c.lastFour, "cardUserKey" to c.userKey,
    "cardToken" to c.token, "cardAssociation" to c.association, "used3d" to true)

private fun newId() = UUID.randomUUID().toString().replace("-", "").take(16)

/**
 * The six-digit code (100000 to 999999) is drawn and checked by this server, whereas in real 3-D
 * Secure the card's issuing bank creates, sends and checks the one-time code.
 */
private fun code() = (100000 + Random.nextInt(900000)).toString()

private fun resultUrl(p: Payment) =
    "${PAYMENT_RETURN_URL}payment/result?status=${if (p.status == "Success") "success" else "failed"}&masaId=${p.masaId}&paymentId=${p.id}"

private fun html(text: String) = Reply(200, RawBody("text/html; charset=utf-8", text.toByteArray()))

private fun redirect(url: String) = Reply(302, RawBody("text/html; charset=utf-8", redirectPage(url).toByteArray(), mapOf("Location" to url)))

private fun redirectPage(url: String) = page("Yönlendiriliyor", "<p><a href=\"$url\">Devam</a></p><script>location.replace('$url');</script>")

private fun page(title: String, content: String) = """<!DOCTYPE html><html lang="tr"><head><meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1"><title>$title</title>
<style>body{font-family:sans-serif;margin:24px;color:#222}input,button{font-size:18px;padding:8px;margin:6px 0;width:100%}
.err{color:#b00020}.hint{color:#666;font-size:14px}</style></head><body>$content</body></html>"""

/** The bank's 3-D Secure page: amount, masked card, an SMS code field (the code is shown, as no SMS is sent). */
private fun threeDPage(server: MasaServer, masa: Store.Masa, p: Payment, error: String?): String {
    val action = "${server.baseUrl}Api/v1/Payment/ThreeDSecure/${p.id}"
    return page("3-D Secure", """
<h2>3-D Secure doğrulama</h2>
<p>${escape(masa.title)}<br><b>${"%.2f".format(p.amount)} TL</b></p>
${error?.let { "<p class=\"err\">$it</p>" } ?: ""}
<form id="verify" method="get" action="$action">
<label for="code">SMS doğrulama kodu</label>
<input id="code" name="code" inputmode="numeric" autocomplete="one-time-code" value="">
<p class="hint">Deneme ortamı: kod ${p.smsCode}</p>
<button type="submit">Onayla</button>
</form>
<form method="get" action="$action"><input type="hidden" name="action" value="cancel"><button type="submit">İptal</button></form>""")
}

private fun escape(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
