/*
 * Adds client headers to every outgoing OkHttp request: the platform name, the Android SDK level,
 * a fixed app version and, when the session store holds a non-blank access token, a bearer
 * authorization header. The headers go on a copy of the request, and that copy is passed on with
 * proceed.
 */
package app.api

import android.os.Build
import app.authentication.LoginSessionStore
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val authentication: LoginSessionStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = authentication.loginResponse?.accessToken
        return chain.run {
            request()
                .newBuilder()
                .addHeader("osName", "Android")
                .addHeader("osVersion", Build.VERSION.SDK_INT.toString())
                .addHeader("appVersion", "43")
                .let {
                    if (!accessToken.isNullOrBlank()) {
                        it.addHeader("authorization", "Bearer $accessToken")
                    } else {
                        it
                    }
                }
                .build()
                .let {
                    proceed(it)
                }
        }
    }
}
