/*
 * Stand-in backend (see MasaServer.kt): the IP lookup the app asks for the caller's region when no city is chosen
 * (app/home/CityFromIpRequest, through the masa.ipLookupUrl setting; the real one is ipwhois.app, which can't be
 * used here). It answers in ipwhois.app's JSON shape from the caller's address, looked up in a table of networks.
 */
package stubs.server

import java.net.InetAddress

/** The networks the stand-in knows, first match wins: the caller's address in one of them lies in that city. */
private val NETWORKS = listOf(
    Triple("127.0.0.0", 8, "Ankara"),
    Triple("10.0.0.0", 8, "İzmir"),
    Triple("172.16.0.0", 12, "İzmir"),
    Triple("192.168.0.0", 16, "İstanbul"),
)

private fun InetAddress.inNetwork(network: String, prefix: Int): Boolean {
    val a = address
    val n = InetAddress.getByName(network).address
    if (a.size != n.size) return false
    return (0 until prefix).all { bit -> (a[bit / 8].toInt() shr (7 - bit % 8) and 1) == (n[bit / 8].toInt() shr (7 - bit % 8) and 1) }
}

fun MasaServer.ipLookupRoutes() {
    // {ip, success, type, country, region, city}; an address in no known network: {ip, success: false, message}
    route("GET", "ipwhois/json") { call ->
        val ip = call.remoteAddress
        // Private and loopback ranges get a city here, unlike ipwhois.app, which answers success
        // false for reserved addresses; its coordinates and other fields are also left out.
        val region = NETWORKS.firstOrNull { (network, prefix) -> ip.inNetwork(network, prefix) }?.third
        val country = call.store.countries.firstOrNull { c -> c.cities.any { it.name == region } }?.name
        if (region == null) Reply.ok(mapOf("ip" to ip.hostAddress, "success" to false, "message" to "reserved range"))
        else Reply.ok(mapOf("ip" to ip.hostAddress, "success" to true, "type" to if (ip.address.size == 4) "IPv4" else "IPv6",
            "country" to country, "region" to region, "city" to region))
    }
}
