/*
 * Runs the masa list end to end under Robolectric against the server held by the class rule, then
 * checks the distance and sort filters. It grants both location permissions, feeds a GPS fix,
 * clears the first-open flag, and cold-starts MainActivity from a two-city list link. The views
 * and tap helpers walk the view tree and click by visible text. The choose helper applies one
 * filter at a time: it waits for the chip, opens its sheet, picks an item and applies it. The two
 * calls must run in order, because each waits until the previous sheet has closed.
 */
package com.dralerex.wellemex.ui.masa.list

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterItemAdapter
import app.masa.list.MasaListAdapter
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.list.filter.FilterDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/**
 * The server's distance and sort filters, chosen in the list's filter sheets: events within 10 km of the device
 * (the location the app sends), highest fee first.
 */
@RunWith(RobolectricTestRunner::class)
class MasaListFilterTest {

    /**
     * Flattens the tree depth-first, with the view itself first and then each child's subtree in
     * child order; a view that is not a ViewGroup yields a one-element list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Matches exact text on shown TextViews only, then climbs the parents to the nearest view with
     * a click listener, because the label is often not the clickable view; first throws
     * NoSuchElementException when nothing matches.
     */
    private fun tap(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text && it.isShown }
        .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() } }.performClick()

    @Test
    fun nearbyByHighestFee() {
        val app = RuntimeEnvironment.getApplication()
        // Permissions and the simulated fix must be in place before the activity starts, so that
        // the distance sheet can get a location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .also { it.latitude = 40.985; it.longitude = 29.03; it.time = System.currentTimeMillis() })  // Kadıköy
        // commit writes synchronously, so the flag is stored before MainActivity reads the
        // preferences during setup.
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("masaapp://list?city=İstanbul&city=Ankara")).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
        // The filter sheet is a child fragment of the nav host; this is null while no sheet is
        // showing.
        fun dialog() = host.childFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().firstOrNull()
        fun sheet() = dialog()?.dialog?.window?.decorView
        val filters = main.findViewById<RecyclerView>(R.id.recyclerViewFilter)
        fun choose(filter: String, item: String) {
            // Each poll scrolls the filter row to the chip, because RecyclerView lays out only
            // on-screen items, and the wait also requires the previous sheet to be gone.
            waitFor("the $filter filter") {
                (filters.adapter as FilterItemAdapter).items.indexOfFirst { it.value == filter }.takeIf { it >= 0 }?.let { filters.scrollToPosition(it) }
                sheet() == null && filter in texts(main.window.decorView)
            }
            tap(main.window.decorView, filter)
            // the distance sheet asks the device for its location first
            waitFor("the $filter sheet") { sheet()?.let { item in texts(it) } == true && (!dialog()!!.distanceFilter || dialog()!!.location != null) }
            tap(sheet()!!, item)
            // Applying closes the sheet, and the next choose call waits for that through sheet()
            // == null.
            tap(sheet()!!, "Uygula")
        }
        choose("Mesafe", "10 km içinde")
        choose("Sırala", "Önce en yüksek ücret")
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewMasaList)
        // the list's rows as the adapter holds them (the screen shows the first one or two)
        fun titles() = (list.adapter as MasaListAdapter).items.map { it.title }
        // Waiting only for the expected first row lets the list reload after both filters; the
        // assertion below then checks the whole order from the adapter's items, not just the rows
        // on screen.
        waitFor("the nearby list by fee") { titles().firstOrNull() == "Boğazda tekne turu" }
        assertEquals(listOf("Boğazda tekne turu", "Kahve tadımı atölyesi", "Moda sahil yürüyüşü", "Kitap kulübü buluşması"), titles())
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
