/*
 * Seeds two İstanbul masas starting one and two days ahead, then opens MainActivity from a
 * launcher intent on the home tab. On each poll it scrolls the home list to its last item until
 * the calendar widget's Tomorrow button is laid out and shown, then taps it. The app must land on
 * MasaListFragment showing the one-day-ahead masa but not the two-day one. The check reads only
 * rendered texts, so the day filtering is left to the server.
 */
package com.dralerex.wellemex.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Store
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The home calendar widget's "tomorrow" lists the city's events of tomorrow only, as the server filters them. */
@RunWith(RobolectricTestRunner::class)
class CalendarWidgetTest {

    /**
     * Flattens a view tree depth first, each parent before its children; views that are not
     * ViewGroups contribute only themselves. This lets a search test every view carrying an id,
     * not just the first one findViewById returns.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun tomorrowListsTomorrowsEvents() {
        // The index gives the ids cal0 and cal1; days becomes startInDays, 1 for tomorrow and 2
        // for the day after.
        listOf("Yarınki piknik" to 1, "Ertesi gün kahvaltısı" to 2).forEachIndexed { i, (title, days) ->
            server.store.masas += Store.Masa(id = "cal$i", title = title, organizerId = "u2", categoryId = 1, city = "İstanbul",
                startInDays = days, startHour = 12, venue = Store.Venue(1, "Maçka Parkı"))
        }
        val app = RuntimeEnvironment.getApplication()
        // commit writes the preference synchronously, so the value is stored before the activity
        // is built.
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        var tomorrow: View? = null
        // RecyclerView lays out only rows within reach, so each poll scrolls to the last item
        // before looking for a shown Button with the Tomorrow id.
        waitFor("the calendar widget") {
            views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recyclerView }
                ?.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            tomorrow = views(main.window.decorView).firstOrNull { it.id == R.id.buttonTomorrow && it is Button && it.isShown }
            tomorrow != null
        }
        tomorrow!!.performClick()
        // The primary navigation fragment is read again on every call, because tapping the button
        // changes it.
        fun current() = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
        waitFor("tomorrow's events") { current() is MasaListFragment && "Yarınki piknik" in texts(main.window.decorView) }
        // This runs after the wait, so the list has loaded when the absence of the second masa is
        // checked.
        assertFalse("the day after is listed", "Ertesi gün kahvaltısı" in texts(main.window.decorView))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
