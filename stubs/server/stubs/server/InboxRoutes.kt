/* Stand-in backend (see MasaServer.kt): the notification inbox (list, read, delete). */
package stubs.server

import stubs.server.MasaViews.venueShort

fun MasaServer.inboxRoutes() {
    // NotificationResponseModel(totalCount, items); page is 1-based, newest first
    route("GET", "Api/v1/Notification/Inbox") { call ->
        val me = call.requireUser()
        val store = call.store
        synchronized(store) {
            val mine = store.notifications.filter { it.userId == me.id }.asReversed().sortedBy { it.daysAgo }
            val items = MasaViews.page(mine, call.query("page"), call.query("pageSize"), firstPage = 1)
            Reply.ok(mapOf("totalCount" to mine.size, "items" to items.map { inboxItem(store, it) }))
        }
    }
    route("PUT", "Api/v1/Notification/Read") { call ->
        val n = mineOr404(call)
        synchronized(call.store) { n.read = true }
        Reply.ok()
    }
    route("PUT", "Api/v1/Notification/ReadAll") { call ->
        val me = call.requireUser()
        synchronized(call.store) { call.store.notifications.filter { it.userId == me.id }.forEach { it.read = true } }
        Reply.ok()
    }
    route("DELETE", "Api/v1/Notification/Delete") { call ->
        val n = mineOr404(call)
        synchronized(call.store) { call.store.notifications.remove(n) }
        Reply.ok()
    }
    route("DELETE", "Api/v1/Notification/DeleteAll") { call ->
        val me = call.requireUser()
        synchronized(call.store) { call.store.notifications.removeAll { it.userId == me.id } }
        Reply.ok()
    }
}

private fun mineOr404(call: Call): Store.Notification {
    val me = call.requireUser()
    val id = call.query("notificationId")
    return synchronized(call.store) { call.store.notifications.firstOrNull { it.id == id && it.userId == me.id } }
        ?: fail(404, "Bulunamadı", "Bildirim bulunamadı.")
}

/** The masa id a notification is about: its own, or the masaId in its link. */
private fun masaIdOf(n: Store.Notification) = n.masaId ?: n.link?.substringAfter("masaId=", "")?.substringBefore('&')?.ifEmpty { null }

/** NotificationModel: content.type "masa" rows show the masa card; others the plain row. */
private fun inboxItem(store: Store, n: Store.Notification): Map<String, Any?> {
    val masa = masaIdOf(n)?.let { id -> store.masas.firstOrNull { it.id == id } }
    val actor = store.user(n.actorId ?: n.link?.substringAfter("userId=", "")?.substringBefore('&'))
    return mapOf(
        "id" to n.id, "read" to n.read, "date" to store.format(store.daysAgo(n.daysAgo)),
        "user" to actor?.let { mapOf("media" to it.media, "name" to it.fullName, "userId" to it.id) },
        "title" to mapOf("text" to n.title, "link" to (n.link ?: "")),
        "content" to mapOf("type" to if (masa != null) "masa" else null, "masaId" to masa?.id,
            "masa" to masa?.let {
                mapOf("id" to it.id, "title" to it.title, "media" to it.media.firstOrNull(),
                    "start" to store.format(store.start(it)), "venue" to venueShort(it))
            },
            "comment" to n.content, "rating" to 0),
    )
}
