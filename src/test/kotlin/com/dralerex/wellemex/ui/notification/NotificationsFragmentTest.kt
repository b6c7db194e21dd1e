/*
 * Signs in through the login sheet, opens the inbox from the home bell, and deletes a
 * notification. MainActivity starts with the extra that shows LoginDialogFragment; credentials are
 * typed and the sheet is awaited until its dialog is gone. The test then selects the home tab,
 * taps the bell card, and waits for NotificationsFragment to show a server notification. Finally
 * it compares the user's notification count in the server store before and after the first delete.
 */
package com.dralerex.wellemex.ui.notification

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.authentication.login.LoginDialogFragment
import com.dralerex.wellemex.ui.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Signed in, the home bell opens the inbox with the server's notifications; "Sil" deletes one on the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Unlike the shown-only variant in other tests, this keeps hidden TextViews as well.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Each round runs only the tasks already due on the main looper, without moving its clock,
     * then checks the condition. It sleeps 50 ms between rounds and gives up after 10 s with an
     * AssertionError.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theBellShowsTheInboxAndDeletingRemovesTheNotificationOnTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("OPEN_LOGIN_EXTRA_KEY", true)).setup().get()
        var login: LoginDialogFragment? = null
        waitFor("the login sheet") {
            // The sheet is looked up on every poll, because it is added to the fragment manager
            // asynchronously.
            login = main.supportFragmentManager.fragments.filterIsInstance<LoginDialogFragment>().firstOrNull()
            login?.dialog?.isShowing == true
        }
        login!!.dialog!!.findViewById<TextView>(R.id.textInputEditTextEmail).text = "ayse@mail.test"
        login!!.dialog!!.findViewById<TextView>(R.id.textInputEditTextPassword).text = "Ayse.1234"
        login!!.dialog!!.findViewById<View>(R.id.buttonLogin).performClick()
        // A dismissed DialogFragment drops its dialog, so a null dialog means the sign-in went
        // through.
        waitFor("the sign-in") { login!!.dialog == null }

        fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)
            ?.childFragmentManager?.primaryNavigationFragment
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        waitFor("the home tab") { current() is HomeFragment && current()!!.view != null }
        current()!!.requireView().findViewById<View>(R.id.cardViewNotification).performClick()
        waitFor("the inbox with the server's notifications") {
            current() is NotificationsFragment && texts(current()!!.requireView()).contains("Katılım onaylandı")
        }

        // The user's id is looked up in the store so that the server's count can be scoped to this
        // user.
        val ayse = server.store.users.single { it.email == "ayse@mail.test" }
        val before = server.store.notifications.count { it.userId == ayse.id }
        // first picks the delete control of the first row that is laid out.
        views(current()!!.requireView()).first { it.id == R.id.textViewDelete }.performClick()
        // Both sides must agree: the server holds exactly one fewer notification, and the text is
        // gone from the screen.
        waitFor("the notification to go") {
            server.store.notifications.count { it.userId == ayse.id } == before - 1 &&
                "Katılım onaylandı" !in texts(current()!!.requireView())
        }
        // Another notification is still listed, so only one row was removed.
        assertTrue(texts(current()!!.requireView()).contains("Zeynep Kaya Yeni takipçi"))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
