/* Stand-in backend (see MasaServer.kt): the home feed and the unseen-chat check. */
package stubs.server

fun MasaServer.homeRoutes() {
    // HomeResponseModel: widgets read by WidgetDeserializer (shortcut, masa_carousel, category_carousel, calendar)
    route("GET", "api/v1/bff/masa/home") { call ->
        val store = call.store
        val user = call.user
        val cities = store.countries.flatMap { it.cities }.map { it.name }
        val city = call.query("city")?.takeIf { it.isNotBlank() } ?: user?.city ?: cities.first()
        val country = store.countries.firstOrNull { c -> c.cities.any { it.name == city } }?.name
        val now = java.time.Instant.now()
        val coming = synchronized(store) {
            store.masas.filter { it.isPublic && it.status == "published" && it.city == city && store.start(it) > now }
                .sortedBy { store.start(it) }
        }
        val widgets = mutableListOf<Map<String, Any?>>()
        widgets += mapOf("type" to "masa_carousel", "title" to "$city etkinlikleri",
            "link" to "https://web.example/masa/list?city=$city",
            "items" to coming.take(10).map { carouselItem(store, it) })
        nearbyCarousel(store, call.query("lat")?.toDoubleOrNull(), call.query("lon")?.toDoubleOrNull())?.let { widgets += it }
        store.shortcuts.forEach {
            widgets += mapOf("type" to "shortcut", "title" to it.title, "link" to it.link, "content" to it.content,
                "media" to it.media, "text" to it.text)
        }
        widgets += mapOf("type" to "category_carousel", "title" to "Kategoriler", "link" to null,
            "items" to store.categories.map {
                mapOf("media" to it.media, "name" to it.name, "link" to "https://web.example/masa/list?category=${it.id}")
            })
        widgets += mapOf("type" to "calendar")
        Reply.ok(mapOf(
            "hasNotification" to (user?.let { store.hasUnreadNotifications(it) } ?: false),
            "hasMessage" to (user?.let { store.hasUnseenMessages(it) } ?: false),
            "announceCarousel" to store.announcements.map {
                mapOf("title" to it.title, "content" to it.content, "link" to it.link, "media" to it.media)
            },
            "widgets" to widgets,
            "_stats" to mapOf("city" to city, "country" to country, "cities" to cities, "filteredCities" to listOf(city)),
        ))
    }
    // MessageNotificationsResponseModel
    route("GET", "Api/chat/unseen-check") { call ->
        Reply.ok(mapOf("anyUnread" to call.store.hasUnseenMessages(call.requireUser())))
    }
}

/** MasaCarouselItemModel */
fun carouselItem(store: Store, masa: Store.Masa): Map<String, Any?> = synchronized(store) {
    mapOf("id" to masa.id, "title" to masa.title, "media" to masa.media.firstOrNull(),
        "start" to store.format(store.start(masa)),
        "venue" to mapOf("type" to masa.venue.type, "name" to masa.venue.name),
        "attendees" to mapOf("count" to masa.attendees.size,
            "images" to masa.attendees.mapNotNull { store.user(it)?.media }.take(3)))
}
