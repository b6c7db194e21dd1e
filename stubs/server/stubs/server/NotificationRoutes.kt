/* Stand-in backend (see MasaServer.kt): push-device registration and the notification inbox. */
package stubs.server

fun MasaServer.notificationRoutes() {
    route("GET", "Api/v1/Notification/Register") { call ->
        val user = call.requireUser()
        synchronized(call.store) { user.devices += call.query("deviceId") ?: fail(400, "Bad request", "deviceId") }
        Reply.ok()
    }
    route("GET", "Api/v1/Notification/AnyUnread") { call ->
        Reply.ok(call.store.hasUnreadNotifications(call.requireUser()))
    }
}
