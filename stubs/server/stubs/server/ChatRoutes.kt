/*
 * Stand-in backend (see MasaServer.kt): a masa's chat settings over REST. The chat of a masa is open to its
 * organiser and approved attendees; the organiser can close it for attendees, who then ask for write permission,
 * which the organiser approves or rejects. A member can mute the chat, remove it from the list, or leave the masa.
 */
package stubs.server

fun MasaServer.chatRoutes() {
    // SellaTraSettingsResponseModel: the masa, its organiser and a page of attendees (page from 1)
    route("GET", "api/v1/bff/chat/chat-detail") { call ->
        val started = System.nanoTime()
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.query("chatId"))
        val limit = call.query("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        synchronized(store) {
            val attendees = masa.attendees.mapNotNull { store.user(it) }
            val organizer = store.user(masa.organizerId)
            Reply.ok(mapOf(
                "isMuted" to ("${user.id}:${masa.id}" in store.mutedChats),
                "canUserWrite" to (masa.id !in store.closedChats), // the chat's setting: all attendees may write
                "pendingApprovalCount" to if (masa.organizerId == user.id) pendingCount(store, masa) else 0,
                "masa" to mapOf("id" to masa.id, "title" to masa.title, "media_md" to masa.media, "media_sm" to masa.media,
                    "start" to store.format(store.start(masa)),
                    "venue" to mapOf("type" to masa.venue.type, "name" to masa.venue.name),
                    "approvedAttendeeCount" to masa.attendees.size),
                "moderator" to organizer?.let { member(user, it) },
                "attendees" to attendees.drop((page - 1) * limit).take(limit).map { member(user, it) },
                "total" to attendees.size,
                "_stats" to mapOf("elapsedMs" to ((System.nanoTime() - started) / 1_000_000).toInt()),
            ))
        }
    }
    // Removes the chat from the user's list (it comes back with a new message) -> MasaArchiveResponseModel
    route("DELETE", "api/chat/remove-masa/{masaID}") { call ->
        val user = call.requireUser()
        val masa = chatMasa(call, call.params["masaID"])
        synchronized(call.store) { call.store.removedChats += "${user.id}:${masa.id}" }
        Reply.ok(mapOf("message" to "Sohbet listeden kaldırıldı.", "userId" to user.id, "masaId" to masa.id))
    }
    // An attendee asks for permission to write in a closed chat
    route("PATCH", "api/chat/masa-user-permission-request/{masaID}") { call ->
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.params["masaID"])
        synchronized(store) {
            if (store.canWrite(user, masa)) return@route Reply.error(400, "İzin zaten var", "Bu sohbete yazabilirsin.")
            val request = store.writeRequests.firstOrNull { it.masaId == masa.id && it.userId == user.id }
            if (request == null) store.writeRequests += Store.WriteRequest(masa.id, user.id) else request.status = "pending"
        }
        Reply.ok()
    }
    // {canUserWrite}: the organiser opens or closes the chat for attendees
    route("PATCH", "api/chat/masa-permission/{masaID}") { call ->
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.params["masaID"])
        if (masa.organizerId != user.id) return@route Reply.error(403, "Yetki yok", "Bu ayarı yalnızca düzenleyen değiştirebilir.")
        val open = call.body.get("canUserWrite")?.asBoolean()
            ?: return@route Reply.validation("CanUserWrite", "canUserWrite gerekli.")
        synchronized(store) { if (open) store.closedChats -= masa.id else store.closedChats += masa.id }
        Reply.ok()
    }
    // MessageShareResponseModel: the write requests of a masa with the given status, for its organiser
    route("GET", "merge/api/v1/bff/chat/permission-request") { call ->
        val started = System.nanoTime()
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.query("masaId"))
        if (masa.organizerId != user.id) return@route Reply.error(403, "Yetki yok", "İstekleri yalnızca düzenleyen görebilir.")
        val status = call.query("status").orEmpty()
        val limit = call.query("limit")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val page = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        synchronized(store) {
            val requests = store.writeRequests.filter { it.masaId == masa.id && (status.isEmpty() || it.status == status) }
                .mapNotNull { r -> store.user(r.userId)?.let { r to it } }
            Reply.ok(mapOf(
                "datas" to requests.drop((page - 1) * limit).take(limit).map { (r, u) ->
                    mapOf("status" to r.status, "userId" to u.id, "fullName" to u.fullName, "followers" to u.followers.size,
                        "mediaMd" to u.media, "mediaSm" to u.media)
                },
                "total" to requests.size,
                "totalPage" to (requests.size + limit - 1) / limit,
                "pendingApprovalCount" to pendingCount(store, masa),
                "_stats" to mapOf("elapsedMs" to ((System.nanoTime() - started) / 1_000_000).toInt()),
            ))
        }
    }
    // {masaId, userId, canWrite}: the organiser approves or rejects a write request
    route("PATCH", "api/chat/masa-user-permission") { call ->
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.bodyText("masaId"))
        if (masa.organizerId != user.id) return@route Reply.error(403, "Yetki yok", "İstekleri yalnızca düzenleyen yanıtlayabilir.")
        val userId = call.bodyText("userId").orEmpty()
        val canWrite = call.body.get("canWrite")?.asBoolean() ?: return@route Reply.validation("CanWrite", "canWrite gerekli.")
        synchronized(store) {
            if (userId !in masa.attendees) return@route Reply.error(404, "Katılımcı bulunamadı", "Kullanıcı bu masada değil.")
            val request = store.writeRequests.firstOrNull { it.masaId == masa.id && it.userId == userId }
                ?: Store.WriteRequest(masa.id, userId).also { store.writeRequests += it }
            request.status = if (canWrite) "approved" else "rejected"
        }
        Reply.ok()
    }
    // {isMuted}
    route("PATCH", "api/chat/user-masa-muted/{masaID}") { call ->
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.params["masaID"])
        val muted = call.body.get("isMuted")?.asBoolean() ?: return@route Reply.validation("IsMuted", "isMuted gerekli.")
        synchronized(store) { if (muted) store.mutedChats += "${user.id}:${masa.id}" else store.mutedChats -= "${user.id}:${masa.id}" }
        Reply.ok()
    }
    // An attendee leaves the masa and its chat (the organiser can't)
    route("DELETE", "api/chat/leave-masa/{masaID}") { call ->
        val user = call.requireUser()
        val store = call.store
        val masa = chatMasa(call, call.params["masaID"])
        if (masa.organizerId == user.id) return@route Reply.error(400, "Ayrılamazsın", "Düzenleyen kendi masasından ayrılamaz.")
        synchronized(store) {
            masa.attendees.remove(user.id)
            store.writeRequests.removeAll { it.masaId == masa.id && it.userId == user.id }
            store.mutedChats -= "${user.id}:${masa.id}"
        }
        Reply.ok()
    }
}

/** The masa whose chat the signed-in user is in (organiser or approved attendee); 404 or 403 otherwise. */
fun chatMasa(call: Call, masaId: String?): Store.Masa {
    val user = call.requireUser()
    val masa = synchronized(call.store) { call.store.masas.firstOrNull { it.id == masaId } }
        ?: fail(404, "Masa bulunamadı", "Masa: $masaId")
    if (masa.organizerId != user.id && user.id !in masa.attendees) fail(403, "Yetki yok", "Bu masanın sohbetinde değilsin.")
    return masa
}

private fun pendingCount(store: Store, masa: Store.Masa) = store.writeRequests.count { it.masaId == masa.id && it.status == "pending" }

/** Moderator (organiser or attendee) as the signed-in user sees them; isFollowing/isFollowed are 0 or 1. */
private fun member(viewer: Store.User, u: Store.User) = mapOf("userId" to u.id, "fullName" to u.fullName,
    "media_md" to u.media, "media_sm" to u.media, "followers" to u.followers.size,
    "isFollowing" to if (u.id in viewer.followings) 1 else 0, "isFollowed" to if (viewer.id in u.followings) 1 else 0)
