/*
 * Builds a socket.io client on the first request and caches it, so later calls return the same
 * socket whatever token the session holds by then. getSocket is synchronized, which keeps
 * concurrent first calls from building two clients.
 */
package app.wellemex.common

import app.authentication.LoginSessionStore
import java.net.URI
import java.net.URISyntaxException
import app.api.ApiSettings
import io.socket.client.IO
import io.socket.client.Socket

class SocketManager(
    private val mAuthentication: LoginSessionStore
) {

    private var socket: Socket? = null

    @Synchronized
    fun getSocket(): Socket =
        if (socket != null) {
            socket!!
        } else {
            // A missing or empty token is only printed, and the socket is still built with it.
            val accessToken = mAuthentication.loginResponse?.accessToken.also { token ->
                if (token.isNullOrEmpty()) {
                    println("Erişim belirteci mevcut değil, soket yapılandırılamıyor.")
                }
            }
            try {
                val options = IO.Options().apply {
                    transports = arrayOf("websocket")
                    // The string template writes a null token as the text null.
                    query = "token=$accessToken"
                }
                IO.socket(URI.create(ApiSettings.socketUrl), options).also { io ->
                    socket = io
                    io.on("connect", SocketConnectListener())
                    io.on("disconnect", SocketDisconnectListener())
                    io.on("connect_error", SocketErrorListener())
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                // The cache is assigned only after IO.socket returns, so a failure here leaves it
                // null and the call throws.
                socket ?: throw UninitializedPropertyAccessException("lateinit property socket has not been initialized")
            }
        }
}
