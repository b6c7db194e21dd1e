/* Stand-in backend (see MasaServer.kt): the signed-in user's profile. */
package stubs.server

fun MasaServer.profileRoutes() {
    // CurrentUserAuthProfileResponseModel
    route("GET", "Api/v1/Auth/Profile") { call ->
        val user = call.requireUser()
        val tax = synchronized(call.store) { call.store.taxInfo[user.id] }
        Reply.ok(mapOf("name" to user.fullName, "about" to user.about, "email" to user.email,
            "phoneNumber" to user.phoneNumber, "memberType" to user.memberType,
            "taxOffice" to tax?.first, "taxNumber" to tax?.second,
            "address" to synchronized(call.store) { call.store.addresses[user.id] }?.let { addressJson(call.store, user) }))
    }
    // CurrentUserProfileResponseModel
    route("GET", "Api/v1/Profile") { call ->
        val user = call.requireUser()
        Reply.ok(mapOf("id" to user.id, "media" to user.media, "interests" to interestsOf(call.store, user)))
    }
    // ProfileDetailResponseModel
    route("GET", "api/v1/bff/profile/profile-detail") { call ->
        val user = call.requireUser()
        val store = call.store
        synchronized(store) {
            val mine = store.masas.filter { it.organizerId == user.id && it.status != "draft" }
            Reply.ok(mapOf("user" to mapOf("name" to user.fullName, "about" to user.about, "media" to user.media,
                "media_md" to user.media, "media_sm" to user.media,
                "type" to user.type, "hasEvents" to store.masas.any { it.organizerId == user.id },
                "followings" to user.followings.size, "followers" to user.followers.size),
                "income" to mapOf("amount" to withdrawableBalance(store, user)),
                // the last masa the user created
                "masa" to mine.lastOrNull()?.let { masaModelOf(store, it, user) }))
        }
    }
}

/** UserInterest(name, id, categoryId) for the theme ids the user chose. */
fun interestsOf(store: Store, user: Store.User) = store.categories.flatMap { c ->
    c.themes.filter { it.id in user.interests }.map { mapOf("name" to it.name, "id" to it.id, "categoryId" to c.id) }
}
