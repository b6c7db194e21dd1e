/*
 * Stand-in backend (see MasaServer.kt): following, a masa's attendees, other users' profiles, the signed-in
 * user's attended/created/favourite masas, follower lists and complaints.
 */
package stubs.server

import stubs.server.MasaViews.cancelled
import stubs.server.MasaViews.canJoin
import stubs.server.MasaViews.averageRate
import stubs.server.MasaViews.flag
import stubs.server.MasaViews.joinStatus
import stubs.server.MasaViews.masaOr404
import stubs.server.MasaViews.notify
import stubs.server.MasaViews.page
import stubs.server.MasaViews.userItem
import stubs.server.MasaViews.venueFull
import stubs.server.MasaViews.venueShort
import stubs.server.MasaViews.visible
import java.time.Instant

fun MasaServer.peopleRoutes() {
    // followUser (tobefollowed, reply unread) and followAttendee (toBeFollowed -> AttendeeFollowResponseModel);
    // query names are matched without case, so one route serves both
    route("POST", "Api/v1/Follow") { call ->
        val me = call.requireUser()
        val store = call.store
        val target = userOr404(store, call.query("toBeFollowed"))
        synchronized(store) {
            if (target.id == me.id) fail(400, "Geçersiz istek", "Kendini takip edemezsin.")
            if (me.followings.add(target.id)) {
                target.followers += me.id
                notify(store, target.id, "Yeni takipçi", "${me.fullName} seni takip etmeye başladı.",
                    "https://web.example/profile/profile-view?userId=${me.id}", "Follow", null, me.id)
            }
            Reply.ok(followCounts(target))
        }
    }
    route("POST", "Api/v1/UnFollow") { call ->
        val me = call.requireUser()
        val store = call.store
        val target = userOr404(store, call.query("toBeUnFollowed"))
        synchronized(store) {
            me.followings -= target.id
            target.followers -= me.id
            Reply.ok(followCounts(target))
        }
    }
    // drops a follower of mine (?api-version=2.0&toBeRemoveFollower=id)
    route("POST", "Api/v1/RemoveFollower") { call ->
        val me = call.requireUser()
        val store = call.store
        val follower = userOr404(store, call.query("toBeRemoveFollower"))
        synchronized(store) {
            if (!me.followers.remove(follower.id)) fail(404, "Bulunamadı", "Bu kullanıcı seni takip etmiyor.")
            follower.followings -= me.id
        }
        Reply.ok()
    }

    // AttendeesResponseModel(attendees) and ProfileAttendeesResponseModel(total, attendees); page is 1-based
    route("GET", "api/v1/bff/masa/masa-attendees") { call ->
        val store = call.store
        val me = call.user
        val masa = masaOr404(store, call.query("masaId").orEmpty())
        synchronized(store) {
            val all = masa.attendees.mapNotNull { store.user(it) }
            Reply.ok(mapOf("total" to all.size,
                "attendees" to page(all, call.query("page"), call.query("limit"), firstPage = 1).map { userItem(it, me) }))
        }
    }
    // FollowersResponseModel / FollowingsResponseModel; page is 0-based
    route("GET", "api/v1/bff/profile/followers") { call ->
        val store = call.store
        val me = call.user
        val user = userOr404(store, call.query("userId")?.takeIf { it.isNotBlank() } ?: me?.id)
        synchronized(store) {
            val all = user.followers.mapNotNull { store.user(it) }
            Reply.ok(mapOf("total" to all.size,
                "followers" to page(all, call.query("page"), call.query("limit"), firstPage = 0).map { userItem(it, me) }))
        }
    }
    route("GET", "api/v1/bff/profile/followings") { call ->
        val store = call.store
        val me = call.user
        val user = userOr404(store, call.query("userId")?.takeIf { it.isNotBlank() } ?: me?.id)
        synchronized(store) {
            val all = user.followings.mapNotNull { store.user(it) }
            Reply.ok(mapOf("total" to all.size,
                "followings" to page(all, call.query("page"), call.query("limit"), firstPage = 0).map { userItem(it, me) }))
        }
    }

    // ProfileDisplayResponseModel: another user's profile with the masas they organise (after_record paging)
    route("GET", "api/v1/bff/profile/profile-view") { call ->
        val store = call.store
        val me = call.user
        val user = userOr404(store, call.query("userId"))
        synchronized(store) {
            val created = store.masas.filter { it.organizerId == user.id && visible(it, me) }
                .sortedByDescending { store.start(it) }
            val (items, after) = afterPage(created, call)
            Reply.ok(mapOf(
                "user" to mapOf("name" to user.fullName, "about" to user.about, "id" to user.id,
                    "followings" to user.followings.size, "followers" to user.followers.size, "media" to user.media,
                    "type" to user.type, "media_sm" to user.media, "media_md" to user.media,
                    "hasEvents" to created.isNotEmpty(), "favorites" to user.favorites.toList(),
                    "interests" to interestsOf(store, user)),
                "masas" to items.map { shortMasa(store, it) },
                "isFollowing" to flag(me != null && user.id in me.followings),
                "isFollowed" to (me != null && user.id in me.followers),
                "total" to created.size,
                "after_record" to after))
        }
    }
    // AttendedResponseModel: masas the user attended
    route("GET", "api/v1/bff/profile/user-attended") { call ->
        val store = call.store
        val me = call.user
        val user = userOr404(store, call.query("userId"))
        synchronized(store) {
            val attended = store.masas.filter { user.id in it.attendees && visible(it, me) }.sortedByDescending { store.start(it) }
            val (items, after) = afterPage(attended, call)
            Reply.ok(mapOf("masas" to items.map { shortMasa(store, it) }, "after_record" to after))
        }
    }
    // ParticipatedOrCreatedEventResponseModel for the signed-in user
    route("GET", "api/v1/bff/profile/profile-attended") { call ->
        val me = call.requireUser()
        val store = call.store
        synchronized(store) {
            val attended = store.masas.filter { me.id in it.attendees }.sortedByDescending { store.start(it) }
            val (items, after) = afterPage(attended, call)
            Reply.ok(mapOf("attends" to items.map { event(store, it, me) }, "total" to attended.size, "after_record" to after))
        }
    }
    route("GET", "api/v1/bff/profile/profile-created") { call ->
        val me = call.requireUser()
        val store = call.store
        synchronized(store) {
            val created = store.masas.filter { it.organizerId == me.id }.sortedByDescending { store.start(it) }
            val (items, after) = afterPage(created, call)
            Reply.ok(mapOf("masas" to items.map { event(store, it, me) }, "total" to created.size, "after_record" to after,
                "income" to mapOf("amount" to created.filter { !cancelled(it) }.sumOf { (it.fee ?: 0.0) * it.attendees.size })))
        }
    }
    // FavoritesResponseModel; page is 1-based
    route("GET", "api/v1/bff/profile/profile-favorites") { call ->
        val me = call.requireUser()
        val store = call.store
        synchronized(store) {
            val favorites = me.favorites.mapNotNull { id -> store.masas.firstOrNull { it.id == id } }
            Reply.ok(mapOf("favorites" to page(favorites, call.query("page"), call.query("limit"), firstPage = 1).map {
                mapOf("start" to store.format(store.start(it)), "title" to it.title, "id" to it.id,
                    "joinStatus" to joinStatus(store, it, me), "canJoin" to canJoin(store, it, me),
                    "media" to it.media, "media_md" to it.media, "media_sm" to it.media,
                    "venue" to venueFull(it), "moderatorId" to it.organizerId)
            }))
        }
    }

    // {reason, reportedId}
    route("POST", "Api/v1/User/Complain") { call ->
        val me = call.requireUser()
        val store = call.store
        val reported = userOr404(store, call.bodyText("reportedId"))
        val reason = call.bodyText("reason")?.trim().orEmpty()
        if (reason.isEmpty()) return@route Reply.validation("reason", "Bir sebep yazmalısın.")
        if (reported.id == me.id) fail(400, "Geçersiz istek", "Kendini şikâyet edemezsin.")
        synchronized(store) { store.complaints += Complaint(me.id, reported.id, reason, Instant.now()) }
        Reply.ok()
    }
}

private fun userOr404(store: Store, id: String?): Store.User =
    store.user(id) ?: fail(404, "Bulunamadı", "Kullanıcı bulunamadı.")

/** AttendeeFollowResponseModel: the followed user's counts after the change. */
private fun followCounts(user: Store.User) = mapOf("followers" to user.followers.size, "following" to user.followings.size)

/** One page after the after_record cursor (its last value is the last masa id seen) and the next cursor. */
private fun afterPage(list: List<Store.Masa>, call: Call): Pair<List<Store.Masa>, List<String>?> {
    val limit = call.query("limit")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    val last = call.query["after_record"]?.lastOrNull { it.isNotBlank() }
    val from = last?.let { id -> list.indexOfFirst { it.id == id } + 1 } ?: 0
    val items = list.drop(from).take(limit)
    val next = if (items.size == limit && from + limit < list.size) listOf(call.store.format(call.store.start(items.last())), items.last().id) else null
    return items to next
}

/** status as the profile lists read it: 6 cancelled, 2 finished, 1 coming. */
private fun statusCode(store: Store, masa: Store.Masa) =
    if (cancelled(masa)) 6 else if (store.end(masa) < Instant.now()) 2 else 1

/** ProfileDisplayResponseModel.Masa */
private fun shortMasa(store: Store, m: Store.Masa) = mapOf(
    "id" to m.id, "title" to m.title, "start" to store.format(store.start(m)), "end" to store.format(store.end(m)),
    "isPublic" to m.isPublic, "status" to statusCode(store, m), "venue" to venueShort(m), "media" to m.media.firstOrNull(),
    "rating" to averageRate(store, m)?.toDouble())

/** ParticipatedOrCreatedEvent, with my own rating as comment. */
private fun event(store: Store, m: Store.Masa, me: Store.User): Map<String, Any?> {
    val mine = store.rates.firstOrNull { it.masaId == m.id && it.userId == me.id }
    val fee = m.fee ?: 0.0
    return mapOf(
        "actual" to fee * m.attendees.size, "fee" to m.fee, "pending" to fee * m.pending.size,
        "potential" to fee * (m.quota ?: m.attendees.size), "start" to store.format(store.start(m)),
        "end" to store.format(store.end(m)), "title" to m.title, "quota" to m.quota,
        "comment" to mine?.let { mapOf("description" to it.description, "rating" to it.value) },
        "isPublic" to m.isPublic, "status" to statusCode(store, m), "venue" to venueShort(m),
        "rating" to averageRate(store, m)?.toDouble(), "id" to m.id,
        "tickets" to mapOf("remainings" to m.quota?.let { maxOf(it - m.attendees.size, 0) }, "cancelled" to 0),
        "attendees" to mapOf("images" to m.attendees.mapNotNull { store.user(it)?.media }.take(3),
            "pendings" to m.pending.size, "approved" to m.attendees.size),
        "media" to m.media.firstOrNull(), "media_md" to m.media.firstOrNull(), "media_sm" to m.media.firstOrNull())
}
