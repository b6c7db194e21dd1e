/* Stand-in backend (see MasaServer.kt): sign-in, token refresh and sign-out. */
package stubs.server

fun MasaServer.authRoutes() {
    // LoginRequestModel(username, password) -> LoginResponseModel
    route("POST", "Api/v1/User/Login") { call ->
        val user = call.store.userByLogin(call.bodyText("username").orEmpty())
        if (user == null || user.password != call.bodyText("password")) {
            return@route Reply.validation("Password", "E-posta ya da şifre hatalı.")
        }
        loginResponse(call.store, user)
    }
    // TokenAuthenticator: {refreshToken} with the expired access token -> RefreshTokenResponseModel
    route("POST", "Api/v1/User/Refresh") { call ->
        val (user, tokens) = call.store.refresh(call.bodyText("refreshToken").orEmpty(), call.token)
            ?: throw Unauthorized()
        Reply.ok(mapOf("accessToken" to tokens.first, "refreshToken" to tokens.second,
            "fullName" to user.fullName, "media" to user.media))
    }
    route("POST", "Api/v1/User/Logout") { call ->
        call.requireUser()
        call.store.revoke(call.token)
        Reply.ok()
    }
}

/** LoginResponseModel with new tokens for the user. */
fun loginResponse(store: Store, user: Store.User): Reply {
    val (access, refresh) = store.issueTokens(user)
    return Reply.ok(mapOf("userId" to user.id, "userName" to user.email, "fullName" to user.fullName,
        "role" to user.role, "media" to user.media, "accessToken" to access, "refreshToken" to refresh))
}
