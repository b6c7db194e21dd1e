/*
 * A Robolectric test of search from the home screen. It marks the app as already opened, launches
 * the main activity and selects home. It then opens the search screen, types text and waits for
 * the server's match. Pressing the keyboard's search action must lead to the masa list showing
 * that match and not an unrelated masa. Waits use this class's own waitFor, and screen texts are
 * gathered by walking the view tree.
 */
package com.dralerex.wellemex.ui.search

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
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

/** Home's search button, typed text shows the server's matches; the keyboard's search opens the list of them. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    /**
     * Lists a view and all its descendants, depth first, with each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Polls for up to 10 seconds. Each turn advances the main looper by 50 ms and checks the
     * condition, then sleeps 50 ms so background work can go on. It throws AssertionError with the
     * description when time runs out.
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
    fun typedTextShowsMatchesAndSearchOpensTheirList() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes the flag synchronously, so it is set before the main activity reads it.
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        // A launcher intent, so the main activity starts as it does from the home screen.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        // The fragment currently shown in the main navigation host.
        fun current(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
        // Only views that are actually shown count, so text from hidden screens cannot satisfy a
        // wait.
        fun texts() = views(main.window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }

        waitFor("home") { main.findViewById<View>(R.id.buttonSearch)?.isShown == true }
        main.findViewById<View>(R.id.buttonSearch).performClick()
        waitFor("the search screen") { current() is SearchFragment }
        val field = main.findViewById<EditText>(R.id.edittextSearch)
        // Typing alone asks the server for matches; the search action comes later.
        field.setText("kahve")
        waitFor("the server's match") { "Kahve tadımı atölyesi" in texts() }

        // The keyboard's search action is what moves the screen to the masa list.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the list of matches") { current() is MasaListFragment && "Kahve tadımı atölyesi" in texts() }
        // Shows that the list holds only matches, not every masa.
        assertFalse("an unmatched event is listed", "Moda sahil yürüyüşü" in texts())
    }

    companion object {
        /**
         * A class rule, so the server runs once for the whole class.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
