/*
 * Starts MainActivity on the home tab, where İstanbul is the expected first city, then opens the
 * city sheet and taps its clear option. The server then derives the city from the caller's
 * address. Both the home header and the CITY_KEY preference must become Ankara.
 */
package com.dralerex.wellemex.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** "all cities" in the home city sheet lets the server name the city from the caller's address (127.0.0.1: Ankara). */
@RunWith(RobolectricTestRunner::class)
class HomeCityTest {

    @Test
    fun allCitiesTakesTheCityOfTheCallersAddress() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        // Reads the header anew on each call, so the waits see updates.
        fun city() = main.findViewById<TextView>(R.id.cityText).text.toString()
        waitFor("İstanbul's home feed") { city() == "İstanbul" }
        main.findViewById<View>(R.id.cityButton).performClick()
        // Scans the activity's top-level fragments for one whose view holds textViewClear; this
        // stays null until the sheet's fragment is added.
        fun sheet() = main.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<TextView>(R.id.textViewClear) }
        waitFor("the city sheet") { sheet()?.isShown == true }
        sheet()!!.performClick()
        // The header must change from İstanbul to Ankara without the activity restarting.
        waitFor("Ankara's home feed") { city() == "Ankara" }
        // The choice is saved in the same masa_prefs file whose FIRST_OPEN_KEY was set earlier.
        assertEquals("Ankara", prefs.getString("CITY_KEY", null))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
