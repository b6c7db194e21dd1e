/*
 * Stand-in backend (see MasaServer.kt): what the home feed does with the device's position (lat/lon, sent once
 * the user grants location): a carousel of the coming events held within NEARBY_KM of it, nearest first, whatever
 * city the feed shows.
 */
package stubs.server

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

const val NEARBY_KM = 30.0

/** A masa_carousel widget of the events near (lat, lon); null without a position or with none near it. */
fun nearbyCarousel(store: Store, lat: Double?, lon: Double?): Map<String, Any?>? {
    if (lat == null || lon == null) return null
    val now = java.time.Instant.now()
    val near = synchronized(store) {
        store.masas.filter { it.isPublic && it.status == "published" && store.start(it) > now && it.venue.lat != null && it.venue.lon != null }
            .map { it to km(lat, lon, it.venue.lat!!, it.venue.lon!!) }.filter { it.second <= NEARBY_KM }
            .sortedBy { it.second }.map { it.first }
    }
    if (near.isEmpty()) return null
    return mapOf("type" to "masa_carousel", "title" to "Yakınındaki etkinlikler", "link" to null,
        "items" to near.take(10).map { carouselItem(store, it) })
}

/** Great-circle distance in km. */
fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLon = Math.toRadians(lon2 - lon1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}
