/*
 * Stand-in backend (see MasaServer.kt): the masa list and its filters, categories/themes/apps, search, masa
 * detail, joining and the organiser's approvals, favourites, ratings, rules and the /Value text content.
 */
package stubs.server

import stubs.server.MasaViews.masaOr404
import stubs.server.MasaViews.cancelled
import stubs.server.MasaViews.visible
import stubs.server.MasaViews.full
import stubs.server.MasaViews.remaining
import stubs.server.MasaViews.flag
import stubs.server.MasaViews.venueShort
import stubs.server.MasaViews.averageRate
import stubs.server.MasaViews.page
import stubs.server.MasaViews.userItem
import stubs.server.MasaViews.joinStatus
import stubs.server.MasaViews.canJoin
import stubs.server.MasaViews.venueFull
import stubs.server.MasaViews.masaModel
import stubs.server.MasaViews.notify
import stubs.server.MasaViews.ticketCategoryItem
import stubs.server.MasaViews.feeFor
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

fun MasaServer.masaRoutes() {
    seedPhotos()

    // MasaListResponseModel; query from the app's QueryParamMap (uri parameters + limit, timezone, visibility)
    route("GET", "api/v1/bff/masa/list") { call -> masaList(call) }

    // List<CategoryModel(id, name)>
    route("GET", "Api/v1/Masa/Categories") { call ->
        Reply.ok(call.store.categories.map { mapOf("id" to it.id, "name" to it.name) })
    }
    // Map<category name, List<CategoryModel(id, name)>>: the themes (interest tags) grouped by category
    route("GET", "Api/v1/Masa/Themes") { call ->
        Reply.ok(call.store.categories.associate { c -> c.name to c.themes.map { mapOf("id" to it.id, "name" to it.name) } })
    }
    // List<ThemeModel(id, name)>
    route("GET", "Api/v1/Masa/Themes/{categoryId}") { call ->
        val id = call.params["categoryId"]!!.toIntOrNull()
        val category = call.store.categories.firstOrNull { it.id == id } ?: fail(404, "Bulunamadı", "Kategori bulunamadı.")
        Reply.ok(category.themes.map { mapOf("id" to it.id, "name" to it.name) })
    }
    // List<MeetingAppModel(id, name)>
    route("GET", "Api/v1/Masa/Apps") { call ->
        Reply.ok(call.store.meetingApps.map { mapOf("id" to it.first, "name" to it.second) })
    }
    route("GET", "Api/v1/Masa/rules") { call -> Reply.ok(call.store.masaRules) }
    route("GET", "Api/v1/Masa/DeclineReasons") { call -> Reply.ok(call.store.declineReasons) }

    // MasaModel (the edit screen reads it)
    route("GET", "Api/v1/Masa/{id}") { call ->
        val store = call.store
        val masa = masaOr404(store, call.params["id"]!!)
        // the organiser's own masa comes as the create and edit screens fill it in (drafts too: exact dates, tags, guests, venue)
        if (call.user?.id == masa.organizerId) return@route Reply.ok(masaModelOf(store, masa, call.user))
        synchronized(store) { Reply.ok(masaModel(store, masa, call.user)) }
    }

    // SearchResponseModel(masas: [{id, title}], users: [UserSearchItemModel])
    route("GET", "api/v2/bff/search/autocomplete") { call ->
        val store = call.store
        val text = call.query("text").orEmpty().trim()
        val me = call.user
        val now = Instant.now()
        synchronized(store) {
            val masas = if (text.isEmpty()) emptyList() else store.masas.filter {
                visible(it, me) && store.end(it) > now && it.title.contains(text, ignoreCase = true)
            }.sortedBy { store.start(it) }.take(10)
            val users = if (text.isEmpty()) emptyList() else store.users.filter {
                it.id != me?.id && it.fullName.contains(text, ignoreCase = true)
            }.take(10)
            Reply.ok(mapOf(
                "masas" to masas.map { mapOf("id" to it.id, "title" to it.title) },
                "users" to users.map {
                    mapOf("userId" to it.id, "photo" to it.media, "fullName" to it.fullName,
                        "isFollowing" to flag(me != null && it.id in me.followings),
                        "isFollowed" to flag(me != null && it.id in me.followers),
                        "followers" to it.followers.size, "followings" to it.followings.size)
                }))
        }
    }
    // the web content screens: the text for a code, as the raw body (the app reads body.string())
    route("POST", "Value") { call ->
        val code = call.query("request")?.toIntOrNull() ?: fail(400, "Geçersiz istek", "request")
        val text = call.store.webValues[code] ?: fail(404, "Bulunamadı", "İçerik bulunamadı.")
        Reply.ok(Html(text))
    }

    // MasaDetailResponseModel
    route("GET", "api/v1/bff/masa/masa-detail") { call ->
        val store = call.store
        val me = call.user
        val masa = masaOr404(store, call.query("masaId").orEmpty())
        synchronized(store) {
            if (!visible(masa, me) && (me == null || me.id !in masa.attendees && me.id !in masa.pending)) {
                fail(404, "Bulunamadı", "Etkinlik bulunamadı.")
            }
            val organizer = store.user(masa.organizerId)!!
            Reply.ok(mapOf(
                "isfavorite" to (me != null && masa.id in me.favorites),
                "hasMessage" to (me != null && store.messages.any {
                    it.masaId == masa.id && it.senderId != me.id && it.id !in store.seenMessages[me.id].orEmpty()
                } && (me.id == masa.organizerId || me.id in masa.attendees)),
                "masa" to masaModel(store, masa, me),
                "moderator" to mapOf("userId" to organizer.id, "photo" to organizer.media, "media_sm" to organizer.media,
                    "accredited" to (organizer.type == "vrfUser"), "fullName" to organizer.fullName,
                    "isFollowing" to flag(me != null && organizer.id in me.followings),
                    "followedStatus" to flag(me != null && organizer.id in me.followers)),
                "attendees" to mapOf("images" to masa.attendees.mapNotNull { store.user(it)?.media }.take(5)),
                "ticket" to me?.let { u ->
                    store.ensureTickets()
                    store.tickets.lastOrNull { it.masaId == masa.id && it.userId == u.id }
                        ?.let { mapOf("currentStatus" to ticketStatus(store, it), "ticketId" to it.id) }
                },
                "ticketCategory" to masa.ticketCategories.map { ticketCategoryItem(store, masa, it) },
            ))
        }
    }

    // JoinRequestModel(ticketTypeId, masaId, registrationAnswers) -> JoinRequestResponseModel(status)
    route("POST", "bff/v1/joinrequests") { call ->
        val me = call.requireUser()
        val store = call.store
        val masa = masaOr404(store, call.bodyText("masaId").orEmpty())
        val ticketTypeId = call.bodyText("ticketTypeId")?.takeIf { it.isNotBlank() }
        val answers: List<Map<String, Any?>> = call.body.get("registrationAnswers")?.takeIf { it.isArray }
            ?.let { MasaServer.JSON.convertValue(it, List::class.java).filterIsInstance<Map<String, Any?>>() } ?: emptyList()
        synchronized(store) {
            when {
                masa.organizerId == me.id -> fail(400, "Katılamazsın", "Kendi etkinliğine katılım isteği gönderemezsin.")
                cancelled(masa) -> fail(400, "Etkinlik iptal edildi", "Bu etkinlik iptal edildi.")
                store.start(masa) < Instant.now() -> fail(400, "Etkinlik başladı", "Bu etkinliğe artık katılamazsın.")
                me.id in masa.attendees -> fail(409, "Zaten katılıyorsun", "Bu etkinliğe zaten katılıyorsun.")
                me.id in masa.pending -> return@route Reply.ok(mapOf("status" to "ApprovePending"))
                full(masa) -> fail(400, "Kontenjan doldu", "Bu etkinlikte yer kalmadı.")
            }
            // a masa with ticket types needs one of them that is still on sale
            val type = if (masa.ticketCategories.isEmpty()) null
                else masa.ticketCategories.firstOrNull { it.id.toString() == ticketTypeId && !it.isHidden }
                    ?: return@route Reply.validation("TicketTypeId", "Bir bilet türü seçin.")
            if (type != null && ticketCategoryItem(store, masa, type)["canBuy"] == false) {
                fail(400, "Biletler tükendi", "${type.name} biletleri tükendi.")
            }
            // every required question needs an answer (a required agreement must be accepted)
            masa.registrationQuestions.orEmpty().filter { it["required"] == true }.forEach { q ->
                val a = answers.firstOrNull { it["id"] == q["id"] }
                val given = if (q["questionType"] == "agree-check") a?.get("answer") == "true"
                    else !(a?.get("answer") as? String).isNullOrBlank() || !(a?.get("answers") as? List<*>).isNullOrEmpty()
                if (!given) return@route Reply.validation(q["id"].toString(), "\"${q["label"]}\" sorusunu yanıtlayın.")
            }
            masa.joinRequests[me.id] = JoinRequest(type?.id, answers)
            if (feeFor(masa, me.id) > 0.0) return@route Reply.ok(mapOf("status" to "PaymentPending"))
            masa.pending += me.id
            store.declined[masa.id]?.remove(me.id)
            notify(store, masa.organizerId, "Yeni katılım isteği", "${me.fullName} ${masa.title} etkinliğine katılmak istiyor.",
                "https://web.example/profile/pending-approval?masaId=${masa.id}", "JoinRequest", masa.id, me.id)
            Reply.ok(mapOf("status" to "ApprovePending"))
        }
    }
    // withdraws the user's pending request (or leaves a free masa)
    route("POST", "Api/v2/Masa/JoinRequest/Cancel") { call ->
        val me = call.requireUser()
        val store = call.store
        val masa = masaOr404(store, call.query("masaId").orEmpty())
        synchronized(store) {
            when {
                masa.pending.remove(me.id) -> {}
                (masa.fee ?: 0.0) <= 0.0 && masa.attendees.remove(me.id) -> {}
                else -> fail(400, "İstek bulunamadı", "Bu etkinlik için bir katılım isteğin yok.")
            }
        }
        Reply.ok()
    }

    // PendingApprovalResponseModel(masa, attendees): the organiser's view of the waiting requests
    route("GET", "api/v2/bff/profile/pending-approval") { call ->
        val me = call.requireUser()
        val store = call.store
        val masa = masaOr404(store, call.query("masaId").orEmpty())
        synchronized(store) {
            if (masa.organizerId != me.id) fail(403, "Yetkisiz", "Bu etkinliğin istekleri sana ait değil.")
            val page = page(masa.pending.toList(), call.query("page"), call.query("limit"), firstPage = 1)
            Reply.ok(mapOf(
                "masa" to mapOf("id" to masa.id, "title" to masa.title, "media" to masa.media,
                    "start" to store.format(store.start(masa)), "venue" to venueShort(masa),
                    "pendingAttendeeCount" to masa.pending.size, "approvedAttendeeCount" to masa.attendees.size,
                    "hasQuota" to (masa.quota != null), "quota" to masa.quota, "remainingTickets" to remaining(masa),
                    "isPublic" to masa.isPublic),
                "attendees" to page.mapNotNull { store.user(it) }.map { userItem(it, me) },
            ))
        }
    }
    // {userId, masaId}: the pending user becomes an attendee and is told so
    route("POST", "Api/v1/Masa/JoinRequest/Approve") { call ->
        val me = call.requireUser()
        val store = call.store
        val masa = masaOr404(store, call.bodyText("masaId").orEmpty())
        val userId = call.bodyText("userId").orEmpty()
        synchronized(store) {
            if (masa.organizerId != me.id) fail(403, "Yetkisiz", "Bu etkinliğin istekleri sana ait değil.")
            if (userId !in masa.pending) fail(404, "İstek bulunamadı", "Bu kullanıcının bekleyen bir isteği yok.")
            if (full(masa)) fail(400, "Kontenjan doldu", "Bu etkinlikte yer kalmadı.")
            masa.pending -= userId
            masa.attendees += userId
            notify(store, userId, "Katılım onaylandı", "${masa.title} için katılımın onaylandı.",
                "https://web.example/masa/masa-detail?masaId=${masa.id}", "JoinApproved", masa.id, me.id)
        }
        Reply.ok()
    }
    // {userId, masaId, reason, otherReason}
    route("POST", "Api/v1/Masa/JoinRequest/Decline") { call ->
        val me = call.requireUser()
        val store = call.store
        val masa = masaOr404(store, call.bodyText("masaId").orEmpty())
        val userId = call.bodyText("userId").orEmpty()
        val reason = call.bodyText("otherReason")?.takeIf { it.isNotBlank() } ?: call.bodyText("reason").orEmpty()
        synchronized(store) {
            if (masa.organizerId != me.id) fail(403, "Yetkisiz", "Bu etkinliğin istekleri sana ait değil.")
            if (!masa.pending.remove(userId)) fail(404, "İstek bulunamadı", "Bu kullanıcının bekleyen bir isteği yok.")
            store.declined.getOrPut(masa.id) { mutableMapOf() }[userId] = reason
            notify(store, userId, "Katılım isteği reddedildi",
                "${masa.title} için katılım isteğin reddedildi." + (if (reason.isNotBlank()) " Sebep: $reason" else ""),
                "https://web.example/masa/masa-detail?masaId=${masa.id}", "JoinDeclined", masa.id, me.id)
        }
        Reply.ok()
    }

    route("POST", "Api/v1/Favorites/Add") { call ->
        val me = call.requireUser()
        val masa = masaOr404(call.store, call.query("masaId").orEmpty())
        Reply.ok(synchronized(call.store) { me.favorites.add(masa.id); true })
    }
    route("POST", "Api/v1/Favorites/Remove") { call ->
        val me = call.requireUser()
        val id = call.query("masaId").orEmpty()
        synchronized(call.store) {
            if (!me.favorites.remove(id)) fail(404, "Bulunamadı", "Etkinlik favorilerinde değil.")
        }
        Reply.ok(true)
    }

    // RatingResponseModel(masa, items, total); Page is 1-based
    route("GET", "api/v1/bff/masa/masa-rates") { call ->
        val store = call.store
        val masa = masaOr404(store, call.query("masaId").orEmpty())
        synchronized(store) {
            val all = store.rates.filter { it.masaId == masa.id }.sortedBy { it.modifiedDaysAgo }
            val items = page(all, call.query("Page"), call.query("PageSize"), firstPage = 1)
            Reply.ok(mapOf(
                "masa" to mapOf("id" to masa.id, "title" to masa.title, "media" to masa.media, "media_sm" to masa.media,
                    "media_md" to masa.media, "start" to store.format(store.start(masa)), "venue" to venueShort(masa),
                    "rate" to averageRate(store, masa)),
                "items" to items.map { r ->
                    val u = store.user(r.userId)
                    mapOf("user" to mapOf("id" to r.userId, "name" to (u?.fullName ?: ""), "media" to u?.media,
                        "media_md" to u?.media, "media_sm" to u?.media),
                        "value" to r.value, "description" to r.description,
                        "createdOn" to store.format(store.daysAgo(r.createdDaysAgo)),
                        "modifiedOn" to store.format(store.daysAgo(r.modifiedDaysAgo)), "id" to r.id)
                },
                "total" to all.size))
        }
    }
    // {masaId, description, rate} -> UpdateMasaRatingAndCommentResponseModel
    route("POST", "Api/v1/Rates/update") { call ->
        val me = call.requireUser()
        val store = call.store
        val masa = masaOr404(store, call.bodyText("masaId").orEmpty())
        val value = call.body.get("rate")?.asInt() ?: 0
        // the comment sheet reads an error's title and detail (a 400 body is read as a field map)
        if (value !in 1..5) return@route Reply.error(422, "Puan ver", "Puan 1 ile 5 arasında olmalı.")
        val description = call.bodyText("description")
        synchronized(store) {
            if (me.id !in masa.attendees) fail(403, "Yetkisiz", "Yalnızca katılımcılar puan verebilir.")
            if (store.end(masa) > Instant.now()) fail(400, "Etkinlik bitmedi", "Etkinlik bittikten sonra puan verebilirsin.")
            val rate = store.rates.firstOrNull { it.masaId == masa.id && it.userId == me.id }
            if (rate == null) store.rates += Rate(store.newId("r"), masa.id, me.id, value, description)
            else { rate.value = value; rate.description = description; rate.modifiedDaysAgo = 0 }
            Reply.ok(mapOf("masaId" to masa.id, "description" to description, "rate" to value,
                "masa_Rate" to averageRate(store, masa)))
        }
    }
}

/** Seeded photos ("cdn/<name>" in seed.json) are served like uploads, a plain coloured image each, at this server's address. */
private fun MasaServer.seedPhotos() = synchronized(store) {
    store.masas.forEach { m ->
        m.media.replaceAll { url ->
            if (!url.startsWith("cdn/")) return@replaceAll url
            val name = url.removePrefix("cdn/")
            val image = java.awt.image.BufferedImage(800, 450, java.awt.image.BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = java.awt.Color(java.awt.Color.HSBtoRGB((name.hashCode() % 360) / 360f, 0.5f, 0.8f)); fillRect(0, 0, 800, 450); dispose() }
            val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
            store.uploads[name] = Upload(name, m.organizerId, "image/png", bytes, "masa")
            baseUrl + url
        }
    }
}

// ---- the list ----

private fun masaList(call: Call): Reply {
    val store = call.store
    val me = call.user
    val q = call.query
    fun all(name: String) = q[name.lowercase()].orEmpty().filter { it.isNotBlank() }
    val now = Instant.now()
    val cities = all("city").toSet()
    val categories = all("category").mapNotNull { it.toIntOrNull() }.toSet()
    val themes = all("theme").mapNotNull { it.toIntOrNull() }.toSet()
    val tags = all("tag").toSet()
    val text = call.query("text")?.trim().orEmpty()
    val ranges = all("start_date").zip(all("end_date")).map { (s, e) -> parseDate(s, false) to parseDate(e, true) }
    val feeMins = all("payment_fee_min").mapNotNull { it.toDoubleOrNull() }
    val feeMaxs = all("payment_fee_max").mapNotNull { it.toDoubleOrNull() }
    val limit = call.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    val after = all("after_record").lastOrNull()
    // sort: one of SORTS' keys; distance: km around lat/lon (the device's location, which the app sends with it)
    val sort = call.query("sort")
    val distance = call.query("distance")?.toDoubleOrNull()
    val lat = call.query("lat")?.toDoubleOrNull()
    val lon = call.query("lon")?.toDoubleOrNull()
    if (distance != null && (lat == null || lon == null)) return Reply.validation("distance", "Mesafeye göre süzmek için konumun gerekli.")
    return synchronized(store) {
        val themeNames = store.categories.flatMap { it.themes }.associate { it.id to it.name }
        val matching = store.masas.filter { m ->
            visible(m, me) &&
                (ranges.isNotEmpty() || store.end(m) > now) &&
                (cities.isEmpty() || m.city in cities) &&
                (categories.isEmpty() && themes.isEmpty() || m.categoryId in categories || m.themeId in themes) &&
                (tags.isEmpty() || themeNames[m.themeId] in tags) &&
                (text.isEmpty() || m.title.contains(text, true) || m.description.orEmpty().contains(text, true)) &&
                (ranges.isEmpty() || ranges.any { (s, e) -> store.start(m) >= s && store.start(m) <= e }) &&
                (feeMins.isEmpty() || (m.fee ?: 0.0) >= feeMins.min()) &&
                (feeMaxs.isEmpty() || feeMins.size > feeMaxs.size || (m.fee ?: 0.0) <= feeMaxs.max()) &&
                (distance == null || m.venue.lat != null && m.venue.lon != null && km(lat!!, lon!!, m.venue.lat!!, m.venue.lon!!) <= distance)
        }.sortedWith(when (sort) {
            "price_asc" -> compareBy<Store.Masa>({ it.fee ?: 0.0 }, { store.start(it) }, { it.id })
            "price_desc" -> compareBy<Store.Masa>({ -(it.fee ?: 0.0) }, { store.start(it) }, { it.id })
            "popular" -> compareBy<Store.Masa>({ -it.attendees.size }, { store.start(it) }, { it.id })
            else -> compareBy<Store.Masa>({ store.start(it) }, { it.id })
        })
        val from = after?.let { id -> matching.indexOfFirst { it.id == id } + 1 } ?: 0
        val page = matching.drop(from).take(limit)
        val allCities = store.countries.flatMap { it.cities }.map { it.name }
        val cityText = call.query("city_text")?.trim().orEmpty()
        val cityItems = page(allCities.filter { cityText.isEmpty() || it.contains(cityText, true) },
            call.query("city_page"), call.query("city_limit"), firstPage = 0)
        val tagText = call.query("tag_text")?.trim().orEmpty()
        val tagItems = page(themeNames.values.filter { tagText.isEmpty() || it.contains(tagText, true) },
            call.query("tag_page"), call.query("tag_limit"), firstPage = 0)
        val today = LocalDate.now(ZoneOffset.UTC)
        fun day(d: LocalDate, endOfDay: Boolean) =
            store.format(d.atStartOfDay().toInstant(ZoneOffset.UTC).let { if (endOfDay) it.plusSeconds(86399) else it })
        Reply.ok(mapOf(
            "title" to (call.query("title") ?: if (cities.size == 1) "${cities.first()} etkinlikleri" else "Etkinlikler"),
            "masas" to page.map { m ->
                mapOf("attendees" to mapOf("count" to m.attendees.size,
                    "images" to m.attendees.mapNotNull { store.user(it)?.media }.take(3)),
                    "media" to m.media.firstOrNull(), "media_md" to m.media.firstOrNull(), "media_sm" to m.media.firstOrNull(),
                    "start" to store.format(store.start(m)), "id" to m.id, "title" to m.title,
                    "venue" to venueShort(m), "fee" to m.fee)
            },
            "filters" to listOf(
                mapOf("type" to "city", "value" to "Şehir", "items" to cityItems),
                mapOf("type" to "date", "value" to "Tarih", "items" to listOf(
                    mapOf("start" to day(today, false), "endDate" to day(today, true), "value" to "Bugün"),
                    mapOf("start" to day(today.plusDays(1), false), "endDate" to day(today.plusDays(1), true), "value" to "Yarın"),
                    mapOf("start" to day(today, false), "endDate" to day(today.plusDays(6), true), "value" to "Bu hafta"),
                    mapOf("start" to day(today, false), "endDate" to day(today.plusDays(29), true), "value" to "Bu ay"))),
                mapOf("type" to "price", "value" to "Ücret", "items" to listOf(
                    mapOf("min" to 0.0, "max" to 0.0, "value" to "Ücretsiz"),
                    mapOf("min" to 0.0, "max" to 200.0, "value" to "200 ₺ ve altı"),
                    mapOf("min" to 200.0, "value" to "200 ₺ ve üstü"))),
                mapOf("type" to "tag", "value" to "Etiket", "items" to tagItems),
                // keyed filters (FilterModel): the app puts the chosen items' keys under the filter's key
                mapOf("type" to "sort", "key" to "sort", "value" to "Sırala", "isMultiSelect" to false, "items" to listOf(
                    mapOf("key" to "date", "value" to "En yakın tarih"), mapOf("key" to "price_asc", "value" to "Önce en düşük ücret"),
                    mapOf("key" to "price_desc", "value" to "Önce en yüksek ücret"), mapOf("key" to "popular", "value" to "En çok katılımcı"))),
                mapOf("type" to "distance", "key" to "distance", "value" to "Mesafe", "isMultiSelect" to false,
                    "items" to listOf(5, 10, 25, 100).map { mapOf("key" to "$it", "value" to "$it km içinde") })),
            "categories" to store.categories.map { c ->
                mapOf("name" to c.name, "id" to c.id, "themes" to c.themes.map { mapOf("name" to it.name, "id" to it.id) })
            },
            "after_record" to if (page.size == limit && from + limit < matching.size)
                listOf(store.format(store.start(page.last())), page.last().id) else null,
        ))
    }
}

/** yyyy-MM-dd'T'HH:mm:ss'Z' or a plain yyyy-MM-dd (start or end of that day). */
private fun parseDate(s: String, endOfDay: Boolean): Instant = try {
    Instant.parse(s)
} catch (e: Exception) {
    try {
        LocalDate.parse(s.take(10)).atStartOfDay().toInstant(ZoneOffset.UTC).let { if (endOfDay) it.plusSeconds(86399) else it }
    } catch (e2: Exception) {
        fail(400, "Geçersiz tarih", s)
    }
}

/** Shared by the masa, people and inbox routes (an object, so its names can't clash with other route files). */
internal object MasaViews {

    fun masaOr404(store: Store, id: String): Store.Masa =
        synchronized(store) { store.masas.firstOrNull { it.id == id } } ?: fail(404, "Bulunamadı", "Etkinlik bulunamadı.")

    fun cancelled(masa: Store.Masa) = masa.status.startsWith("cancel", ignoreCase = true)

    /** Listed to everyone: published and public; the organiser and its attendees see it anyway. */
    fun visible(masa: Store.Masa, me: Store.User?) =
        masa.status == "published" && masa.isPublic || me != null && (masa.organizerId == me.id || me.id in masa.attendees)

    fun full(masa: Store.Masa) = masa.quota?.let { masa.attendees.size >= it } ?: false

    fun remaining(masa: Store.Masa) = masa.quota?.let { maxOf(it - masa.attendees.size, 0) }

    fun flag(b: Boolean) = if (b) 1 else 0

    /** MasaCarouselVenueModel(type, name): type 0 online, 1 a place (as the app reads it). */
    fun venueShort(masa: Store.Masa) = mapOf("type" to masa.venue.type, "name" to masa.venue.name)

    fun averageRate(store: Store, masa: Store.Masa): Float? =
        store.rates.filter { it.masaId == masa.id }.map { it.value }.takeIf { it.isNotEmpty() }?.average()?.toFloat()

    /** One page of a list; page numbers start at firstPage, a missing or non-positive limit means all. */
    fun <T> page(list: List<T>, page: String?, limit: String?, firstPage: Int): List<T> {
        val size = limit?.toIntOrNull()?.takeIf { it > 0 } ?: return list
        val index = maxOf((page?.toIntOrNull() ?: firstPage) - firstPage, 0)
        return list.drop(index * size).take(size)
    }

    /** MasaUserResponseModel / AttendeeModel / UserSearchItemModel fields for a user, seen by me. */
    fun userItem(u: Store.User, me: Store.User?) = mapOf(
        "userId" to u.id, "id" to u.id, "photo" to u.media, "media_sm" to u.media, "fullName" to u.fullName,
        "isFollowing" to flag(me != null && u.id in me.followings), "isFollowed" to flag(me != null && u.id in me.followers),
        "followers" to u.followers.size, "followings" to u.followings.size)

    /** The user's standing towards the masa, as the detail screen's join button reads MasaModel.joinStatus. */
    fun joinStatus(store: Store, masa: Store.Masa, me: Store.User?): String? = when {
        cancelled(masa) -> "HasBeenCanceled"
        // the organiser's button stays "manage", whether the masa is full or over
        me != null && me.id == masa.organizerId -> null
        me != null && me.id in masa.attendees -> "Approved"
        me != null && me.id in masa.pending -> "ApprovePending"
        store.end(masa) < Instant.now() -> "JoinDateOverdue"
        full(masa) -> "Full"
        else -> null
    }

    fun canJoin(store: Store, masa: Store.Masa, me: Store.User?) =
        joinStatus(store, masa, me) == null && me?.id != masa.organizerId && store.start(masa) > Instant.now()

    /** The full venue map MasaModel.venue holds: VenueModel (type 1) or OnlineVenueModel (type 0). */
    fun venueFull(masa: Store.Masa): Map<String, Any?> {
        val v = masa.venue
        return if (v.type == 0) mapOf("type" to 0, "url" to "https://meet.example/${masa.id}", "appName" to "Zoom",
            "id" to "zoom", "name" to v.name)
        else mapOf("type" to 1, "latitude" to (v.lat ?: 0.0), "longitude" to (v.lon ?: 0.0),
            "formattedAddress" to (v.address ?: v.name), "name" to v.name, "city" to masa.city, "country" to "Türkiye")
    }

    /** MasaModel as the detail and edit screens read it. */
    fun masaModel(store: Store, masa: Store.Masa, me: Store.User?): Map<String, Any?> {
        val category = store.categories.firstOrNull { it.id == masa.categoryId }
        val theme = category?.themes?.firstOrNull { it.id == masa.themeId }
        val rates = store.rates.filter { it.masaId == masa.id }
        return mapOf(
            "id" to masa.id, "title" to masa.title,
            "category" to category?.let { mapOf("id" to it.id, "name" to it.name) },
            "theme" to theme?.let { mapOf("id" to it.id, "name" to it.name) },
            "tags" to listOfNotNull(theme?.name),
            "venue" to venueFull(masa),
            "start" to store.format(store.start(masa)), "end" to store.format(store.end(masa)),
            "quota" to masa.quota, "hasQuota" to (masa.quota != null), "isPublic" to masa.isPublic,
            "description" to masa.description, "media" to masa.media, "media_md" to masa.media, "media_sm" to masa.media,
            "guests" to emptyList<Any>(), "rules" to masa.rules,
            // PaymentModel: type 0 = paid, 1 = free (as the app and the edit routes read it); kept as the organiser sent it
            "payment" to (masa.payment ?: mapOf("type" to if ((masa.fee ?: 0.0) > 0.0) 0 else 1, "fee" to masa.fee)),
            "ticketControl" to masa.ticketControl, "registrationQuestions" to masa.registrationQuestions,
            "joinStatus" to joinStatus(store, masa, me), "remainingTickets" to remaining(masa),
            "approvedAttendeeCount" to masa.attendees.size, "pendingAttendeeCount" to masa.pending.size,
            "canJoin" to canJoin(store, masa, me), "moderatorId" to masa.organizerId,
            "rate" to if (rates.isEmpty()) null else mapOf("count" to rates.size, "value" to rates.map { it.value }.average()),
        )
    }

    /** TicketCategory: one ticket type, with what is sold of it (tickets of users who chose it). */
    fun ticketCategoryItem(store: Store, masa: Store.Masa, t: TicketType): Map<String, Any?> {
        val sold = store.tickets.count { it.masaId == masa.id && it.status == "Issued" && masa.joinRequests[it.userId]?.ticketTypeId == t.id }
        return mapOf("id" to t.id, "name" to t.name, "description" to t.description, "fee" to t.fee, "limit" to t.limit,
            "soldTickets" to sold, "canBuy" to (t.limit == null || sold < t.limit), "isHidden" to t.isHidden, "isPublic" to t.isPublic)
    }

    /** What the user's ticket costs: the fee of the ticket type chosen in the join request, else the masa's. */
    fun feeFor(masa: Store.Masa, userId: String): Double =
        masa.ticketCategories.firstOrNull { it.id == masa.joinRequests[userId]?.ticketTypeId }?.fee?.toDouble() ?: masa.fee ?: 0.0

    /** Adds a notification to the user's inbox. */
    fun notify(store: Store, userId: String, title: String, content: String, link: String?,
                        type: String, masaId: String?, actorId: String?) {
        store.notifications += Store.Notification(store.newId("n"), userId, title, content, link,
            type = type, masaId = masaId, actorId = actorId)
    }
}

/** A ticket type a masa sells (TicketCategory); hidden ones are not offered, limit null: no limit. */
class TicketType(val id: Int, val name: String, val description: String? = null, val fee: Int, val limit: Int? = null,
    val isHidden: Boolean = false, val isPublic: Boolean = true)

/** What a join request carried: the chosen ticket type and the registration answers ({id, answer} or {id, answers}). */
class JoinRequest(val ticketTypeId: Int?, val answers: List<Map<String, Any?>>)
