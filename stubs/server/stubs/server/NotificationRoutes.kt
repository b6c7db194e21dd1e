/* Stand-in backend (see MasaServer.kt): push-device registration and the notification inbox. */
package stubs.server

fun MasaServer.notificationRoutes() {
    route("GET", "Api/v1/Notification/Register") { call ->
        val user = call.requireUser()
        val device = call.query("deviceId") ?: fail(400, "Bad request", "deviceId")
        synchronized(call.store) { user.devices += device }
        // no push goes out: the registered device is printed to the log (and kept in user.devices)
        println("Push device of ${user.id}: $device")
        Reply.ok()
    }
    route("GET", "Api/v1/Notification/AnyUnread") { call ->
        Reply.ok(call.store.hasUnreadNotifications(call.requireUser()))
    }
}
