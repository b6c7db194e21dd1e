package app.wellemex.common

import app.authentication.LoginSessionStore
import java.net.URI
import java.net.URISyntaxException
import rm.b_2
import rm.k_2

class SocketManager(
    private val mAuthentication: LoginSessionStore
) {

    private var socket: k_2? = null

    /**
     * Synchronized so concurrent callers build one socket; later calls return it without
     * rechecking the token.
     */
    @Synchronized
    fun getSocket(): k_2 =
        if (socket != null) {
            socket!!
        } else {
            // A missing token is only logged; with null the query becomes "token=null".
            val accessToken = mAuthentication.loginResponse?.accessToken.also { token ->
                if (token.isNullOrEmpty()) {
                    println("Erişim belirteci mevcut değil, soket yapılandırılamıyor.")
                }
            }
            try {
                val options = b_2.a_2().apply {
                    l = arrayOf("websocket")
                    o = "token=$accessToken"
                }
                b_2.a(URI.create("https://messages.example"), options).also { io ->
                    socket = io
                    io.c("connect", SocketConnectListener())
                    io.c("disconnect", SocketDisconnectListener())
                    io.c("connect_error", SocketErrorListener())
                }
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                // Throws unless a socket was cached before the failure.
                socket ?: throw UninitializedPropertyAccessException("lateinit property socket has not been initialized")
            }
        }
}
