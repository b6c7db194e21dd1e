/*
 * Checks that the home carousel's see-all control opens MasaListFragment with the server's coming
 * events for the city. It launches MainActivity as the launcher would, with the first-open flag
 * already cleared, and selects the home tab. It then polls with waitFor until the control is
 * shown, clicks it, and waits for the list's texts. Fragments are read through the nav host's
 * primary navigation fragment.
 */
package com.dralerex.wellemex.ui.masa.list

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The home carousel's "see all" opens the masa list of the server's coming events in the city. */
@RunWith(RobolectricTestRunner::class)
class MasaListFragmentTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Polls for at most 10 s of wall-clock time. Each round advances the paused main looper's
     * clock by 50 ms, so that delayed posts also run, then checks the condition and sleeps 50 ms
     * so that background network threads can progress. On timeout it throws an AssertionError
     * naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun seeAllOnHomeOpensTheList() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // Setting selectedItemId goes through the same listener as a tap on the tab.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
        // Only shown TextViews count, so the texts of hidden screens still in the tree are left
        // out.
        fun texts() = views(main.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

        var seeAll: View? = null
        // The see-all control appears only once the carousel has loaded, so the loop captures it
        // as soon as it is shown.
        waitFor("the carousel's see-all") { views(main.window.decorView).firstOrNull { it.id == R.id.textViewAll && it.isShown }?.also { seeAll = it } != null }
        seeAll!!.performClick()
        waitFor("the list with the server's events") {
            current() is MasaListFragment && texts().containsAll(listOf("İstanbul etkinlikleri", "Moda sahil yürüyüşü", "Ücretsiz"))
        }
        // Checked only after the list has appeared, so the absence reflects loaded data and not an
        // empty screen.
        assertFalse("a past event is listed", "Sabah koşusu" in texts())
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
