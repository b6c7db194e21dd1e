/*
 * Tests logging out from SettingsActivity: the server forgets the token, and the main screen keeps
 * nothing of the old account. The second test fills the main screen with the first account's chats
 * and profile, logs out, then follows whichever way the logout intent asks Android to bring
 * MainActivity back. It then signs in a different account through the profile tab and checks that
 * this account's tickets appear. All views are reached through AppTesting and polled, as they load
 * from the shared server.
 */
package com.dralerex.wellemex.ui.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.AppTesting.screenTexts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.ChatTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.home.HomeFragment
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/**
 * Logging out ends the session on the server too (the logout carries the token), then returns to the start;
 * what the main screen shows follows the session: after a logout none of the last account's screens (its chat
 * list, its profile tabs) stay, and the next account to sign in sees its own tickets.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        // Keeps the login result so its access token can be checked against the store after the
        // logout.
        val login = AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        AppTesting.tap("Çıkış yap")
        AppTesting.started(MainActivity::class.java)
        // The store no longer resolves the token, which shows the logout request reached the
        // server and ended that session there.
        assertNull(server.store.userByAccessToken(login.accessToken))
    }

    @Test
    fun afterALogoutNothingOfTheLastAccountStaysAndTheNextSeesItsOwnTickets() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // AppTesting.view throws until the view exists, and runCatching turns that into a
        // condition the poll can wait on.
        waitFor("the chats button") { runCatching { AppTesting.view<View>(R.id.cardViewMessageNotification) }.isSuccess }
        AppTesting.view<View>(R.id.cardViewMessageNotification).performClick()
        ChatTesting.waitFor("Ayşe's chats") { "Herkese merhaba, buluşma noktası parkın girişi." in screenTexts() }
        AppTesting.tap("Profil")
        waitFor("Ayşe's tickets") { "Kahve tadımı atölyesi" in screenTexts() }
        // Pauses and stops the main screen as it would be under the settings screen.
        main.pause().stop()
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        AppTesting.tap("Çıkış yap")
        // Android's part: the singleTask main screen starts afresh in a cleared task, else the open one gets the intent
        var intent: Intent? = null
        // Skips any other started activities and keeps the first intent aimed at MainActivity.
        waitFor("the main screen") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { intent = it } != null }
        // With FLAG_ACTIVITY_CLEAR_TASK the old main screen is destroyed and a fresh one is built
        // from the intent. Otherwise the stopped one is brought back and receives the intent
        // through newIntent.
        val next = if (intent!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) main.destroy().let { Robolectric.buildActivity(MainActivity::class.java, intent).setup() }
            else main.restart().resume().newIntent(intent)
        ChatTesting.waitFor("the home tab, not Ayşe's chat list") {
            // The home tab must be the visible destination, not the chat list that was open before
            // the logout.
            next.get().supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment is HomeFragment
        }
        AppTesting.tap("Profil")
        // The logged-out profile offers sign-up, showing the old profile tabs are gone.
        waitFor("the logged-out profile") { "Hesabın yok mu? Hemen kayıt ol" in screenTexts() }
        AppTesting.tap("Giriş yap")
        waitFor("the login sheet") { "Şifremi unuttum" in screenTexts() }
        AppTesting.view<TextView>(R.id.textInputEditTextEmail).text = "mehmet@mail.test"
        AppTesting.view<TextView>(R.id.textInputEditTextPassword).text = "Mehmet.1234"
        AppTesting.view<TextView>(R.id.buttonLogin).performClick()
        // "Kitap kulübü buluşması" is u2's ticket, which shows that the list reloaded for the new
        // account.
        waitFor("Mehmet's tickets") { "Kitap kulübü buluşması" in screenTexts() }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule(chat = true)
    }
}
