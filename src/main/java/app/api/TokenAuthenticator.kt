/*
 * Answers OkHttp authentication challenges by refreshing the session tokens and retrying the
 * request with the stored bearer token. A mutex makes concurrent challenges take turns. A refresh
 * runs only if the failed token is still the stored one and the last refresh is over 15 seconds
 * old; other challenges reuse the stored token. Too many attempts, missing tokens or no token
 * after refreshing clear the session and return null, and OkHttp then delivers the failed
 * response.
 */
package app.api

import app.authentication.LoginSessionStore
import com.fasterxml.jackson.databind.ObjectMapper
import com.dralerex.wellemex.ui.authentication.login.RefreshTokenResponseModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route
import org.json.JSONObject

class TokenAuthenticator(
    private val authentication: LoginSessionStore,
    private val objectMapper: ObjectMapper
) : Authenticator {

    private val mutex = kotlinx.coroutines.sync.Mutex()
    private var lastRefreshTime: Long? = null
    /**
     * A plain client without the app's header interceptor or this authenticator, so the refresh
     * call cannot trigger authenticate again.
     */
    private val client = okhttp3.OkHttpClient.Builder().build()

    override fun authenticate(route: Route?, response: Response): Request? {

        val request = response.request

        // Reduces the URL to its path under the API base, e.g. base + "Api/v1/User/Refresh?x=1"
        // becomes "User/Refresh"; the longer prefixes are removed first so the plain base
        // replacement cannot leave "Api/v1/" behind.
        val maskedUrl = "${request.url}"
            .replace("${ApiSettings.baseUrl}Api/v1/", "")
            .replace("${ApiSettings.baseUrl}api/v1/bff/", "")
            .replace(ApiSettings.baseUrl, "")
            .substringBefore('?')
            .trim()

        // Fixed-width label of the request path
        val logPrefix = String.format("%1\$-20s", maskedUrl.chunked(20).first()) + " | "

        val reqTokenStr = authentication.loginResponse?.accessToken
        val refreshTokenStr = authentication.loginResponse?.refreshToken

        // Counts this response plus its prior responses: 1 on the first challenge, 2 after one
        // retry also fails, and 3 stops here, so a request is retried at most twice.
        val priorCount = generateSequence(response, ResponseSelector).count()

        if (reqTokenStr.isNullOrBlank() || refreshTokenStr.isNullOrBlank() || priorCount > 2) {
            authentication.clear()
            return null
        }

        runBlocking {
            mutex.withLock {
                val tokenStr = authentication.loginResponse?.accessToken
                val refreshToke = authentication.loginResponse?.refreshToken
                val now = System.currentTimeMillis()
                // With no refresh yet, lastRefreshTime is null and the gap is the full epoch time,
                // so the first refresh is never held back.
                val diff = now - (lastRefreshTime ?: 0)
                if (tokenStr == reqTokenStr && !tokenStr.isNullOrBlank() && !refreshToke.isNullOrBlank() && diff > 15_000) {
                    refreshToken(tokenStr, refreshToke)
                }
            }
        }

        // The header call replaces the authorization value the request already carries instead of
        // adding a second one.
        return authentication.loginResponse?.accessToken?.takeIf { it.isNotBlank() }?.let {
            request.newBuilder()
                .header("authorization", "Bearer $it")
                .build()
        } ?: run {
            authentication.clear()
            null
        }
    }

    private fun refreshToken(token: String, refreshToken: String) {
        try {
            val json = JSONObject()
            json.put("refreshToken", refreshToken)
            val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .header("authorization", "Bearer $token")
                .url("${ApiSettings.baseUrl}Api/v1/User/Refresh")
                .post(body)
                .build()
            val responseBody = client.newCall(request).execute().body!!
            val loginResponse = objectMapper.readValue(
                responseBody.string(),
                RefreshTokenResponseModel::class.java
            )

            authentication.refreshTokens(loginResponse)

            lastRefreshTime = System.currentTimeMillis()

        } catch (exception: Exception) {
            // Any failure, including a missing body or unparseable JSON, clears the session and
            // leaves lastRefreshTime unchanged; authenticate then decides from whatever token is
            // still stored.
            authentication.clear()
        }
    }
}
