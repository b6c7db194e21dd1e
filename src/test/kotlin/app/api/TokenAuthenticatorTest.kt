/*
 * Uses the app's own API client and login session, taken from its dependency graph, against a test
 * server shared by the whole class. Each test signs in through api.login, saves the response in
 * the session, and then checks what the next call does with a bad, expired or refused token.
 */
package app.api

import app.NotificationChannelFactory
import app.di.viewmodel.AppComponent
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The app's API layer as the program builds it: the session's token goes on each call, a 401 refreshes it. */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest {
    /**
     * The API and the session come from the application's component, so the tests exercise the
     * same wiring the app uses.
     */
    private val component = (RuntimeEnvironment.getApplication() as NotificationChannelFactory).generatedComponent() as AppComponent
    private val api = component.masaApi.get()
    private val session = component.loginSessionStore.get()

    private fun login(user: String, password: String) = runBlocking { api.login(LoginRequestModel(user, password)) }

    @Test
    fun aSignedInSessionReachesTheUsersDataAndAStaleTokenIsRefreshed() = runBlocking {
        // A wrong password is answered with 400 rather than a login response.
        assertEquals(400, login("ayse@mail.test", "wrong").code())
        session.saveLogin(login("ayse@mail.test", "Ayse.1234").body()!!)
        assertTrue(api.hasUnreadNotifications().body()!!)
        assertTrue(api.checkUnseenChat().body()!!.anyUnread)
        assertTrue(api.registerNotification("device-1", 0).isSuccessful)
        // Also checks the server side: the registered device is stored on user u1.
        assertTrue(server.store.user("u1")!!.devices.contains("device-1"))

        val fresh = session.loginResponse!!.accessToken
        // Saving a copy with a bad access token makes the next call be rejected, so the name
        // arriving afterwards shows that a refresh ran and the call was retried.
        session.saveLogin(session.loginResponse!!.copy(accessToken = "stale"))
        assertEquals("Ayşe Yılmaz", api.authProfile().body()!!.name)
        assertNotEquals("stale", session.loginResponse!!.accessToken)
        // The stored token differs from both the bad one and the one issued at login, so a new
        // token was issued.
        assertNotEquals(fresh, session.loginResponse!!.accessToken)
    }

    @Test
    fun anExpiredAccessTokenGets401AndTheRefreshTokenRenewsIt() = runBlocking {
        // A lifetime of one second for the token issued by this login. It is cleared in finally so
        // that later logins get normal tokens even if this one fails.
        System.setProperty("masa.tokenLifetime", "1")
        try { session.saveLogin(login("mehmet@mail.test", "Mehmet.1234").body()!!) } finally { System.clearProperty("masa.tokenLifetime") }
        val expiring = session.loginResponse!!.accessToken
        // Waits past the one-second lifetime, so the next call goes out with an expired token.
        Thread.sleep(1500)
        assertEquals("Mehmet Demir", api.authProfile().body()!!.name)
        assertNotEquals(expiring, session.loginResponse!!.accessToken)
    }

    @Test
    fun aRefusedRefreshOrALogoutEndsTheSession() = runBlocking {
        // Both tokens are bad, so the refresh itself is refused.
        session.saveLogin(login("zeynep@mail.test", "Zeynep.1234").body()!!.copy(accessToken = "stale", refreshToken = "unknown"))
        assertEquals(401, api.authProfile().code())
        // After the refused refresh, the 401 reaches the caller and the stored login is cleared.
        assertNull(session.loginResponse)
        assertFalse(session.isLoggedIn())

        session.saveLogin(login("zeynep@mail.test", "Zeynep.1234").body()!!)
        assertTrue(api.instantLogout().isSuccessful)
        // After instantLogout, an authenticated call with the same session gets 401.
        assertEquals(401, api.getCurrentUserProfile().code())
    }

    companion object {
        /**
         * A class rule, so one server and its store are shared by every test here.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
