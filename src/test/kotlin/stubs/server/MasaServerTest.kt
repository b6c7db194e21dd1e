package stubs.server

import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.login.RefreshTokenResponseModel
import com.dralerex.wellemex.ui.home.MessageNotificationsResponseModel
import com.dralerex.wellemex.ui.profile.update.CurrentUserAuthProfileResponseModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stand-in server answers the start and sign-in calls as the app's models read them. */
class MasaServerTest {
    private val server = MasaServer().start()
    private val client = OkHttpClient()
    // the app's mapper settings (app/api/ObjectMapperProvider)
    private val mapper = ObjectMapper().registerModule(KotlinModule.Builder().build())
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, token: String? = null, json: String? = null): okhttp3.Response {
        val body = json?.toRequestBody("application/json".toMediaType()) ?: if (method == "GET") null else ByteArray(0).toRequestBody()
        val request = Request.Builder().url(server.baseUrl.toHttpUrl().resolve(path)!!).method(method, body)
        token?.let { request.header("authorization", "Bearer $it") }
        return client.newCall(request.build()).execute()
    }

    private inline fun <reified T> read(response: okhttp3.Response): T {
        assertEquals(response.peekBody(1000).string(), 200, response.code)
        return mapper.readValue(response.body!!.string(), T::class.java)
    }

    private fun login(user: String, password: String) =
        call("POST", "Api/v1/User/Login", json = """{"username":"$user","password":"$password"}""")

    @Test
    fun loginChecksPasswordAndTokensGuardTheProfile() {
        val wrong = login("ayse@mail.test", "nope")
        assertEquals(400, wrong.code)
        assertTrue(mapper.readTree(wrong.body!!.string()).has("Password"))

        val session = read<LoginResponseModel>(login("AYSE@mail.test", "Ayse.1234"))
        assertEquals("u1", session.userId)
        assertEquals(401, call("GET", "Api/v1/Auth/Profile").code)
        assertEquals("Ayşe Yılmaz", read<CurrentUserAuthProfileResponseModel>(call("GET", "Api/v1/Auth/Profile", session.accessToken)).name)
    }

    @Test
    fun refreshSwapsTheTokensAndLogoutEndsThem() {
        val session = read<LoginResponseModel>(login("mehmet@mail.test", "Mehmet.1234"))
        val refreshed = read<RefreshTokenResponseModel>(call("POST", "/Api/v1/User/Refresh", session.accessToken,
            """{"refreshToken":"${session.refreshToken}"}"""))
        assertNotEquals(session.accessToken, refreshed.accessToken)
        assertEquals(401, call("GET", "/Api/v1/Notification/AnyUnread", session.accessToken).code)
        assertEquals(401, call("POST", "/Api/v1/User/Refresh", json = """{"refreshToken":"${session.refreshToken}"}""").code)
        assertEquals(200, call("GET", "Api/v1/Notification/Register?deviceId=d1&deviceType=1", refreshed.accessToken).code)
        assertTrue(server.store.user("u2")!!.devices.contains("d1"))

        assertEquals(200, call("POST", "Api/v1/User/Logout", refreshed.accessToken).code)
        assertEquals(401, call("GET", "Api/v1/Profile", refreshed.accessToken).code)
    }

    @Test
    fun homeFeedShowsTheCitysComingEventsAndTheUsersBadges() {
        val ayse = read<LoginResponseModel>(login("ayse@mail.test", "Ayse.1234")).accessToken
        val home = read<JsonNode>(call("GET", "api/v1/bff/masa/home?page=0&limit=10&timezone=Europe/Istanbul&city=", ayse))
        val carousel = home["widgets"].first { it["type"].asText() == "masa_carousel" }
        assertEquals(listOf("m1", "m2", "m3"), carousel["items"].map { it["id"].asText() })
        assertEquals("İstanbul", home["_stats"]["city"].asText())
        assertTrue(home["hasNotification"].asBoolean())
        assertTrue(home["hasMessage"].asBoolean())
        assertTrue(read<Boolean>(call("GET", "/Api/v1/Notification/AnyUnread", ayse)))

        val zeynep = read<LoginResponseModel>(login("zeynep@mail.test", "Zeynep.1234")).accessToken
        assertTrue(read<MessageNotificationsResponseModel>(call("GET", "/Api/chat/unseen-check", zeynep)).anyUnread)
        assertFalse(read<Boolean>(call("GET", "/Api/v1/Notification/AnyUnread", zeynep)))
        val can = read<LoginResponseModel>(login("can@mail.test", "Can.1234")).accessToken
        assertFalse(read<MessageNotificationsResponseModel>(call("GET", "/Api/chat/unseen-check", can)).anyUnread)
    }
}
