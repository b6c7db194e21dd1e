/*
 * Covers masaapp list links in two ways. The first test cold-starts MainActivity from a city link
 * and waits until MasaListFragment shows only that city's events. The second test resolves several
 * masaapp links through the package manager and checks which activity, if any, the manifest routes
 * each one to. The class rule supplies the server for the list data.
 */
package com.dralerex.wellemex.ui.masa.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/**
 * Masa-list links: a cold start from masaapp://list?city=… opens the list of that city's events from the server;
 * the manifest claims only the masaapp links that the code reads.
 */
@RunWith(RobolectricTestRunner::class)
class MasaListLinkTest {

    @Test
    fun coldStartLinkOpensTheList() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        // setPackage limits resolution to this app, so no other installed handler can take the
        // link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("masaapp://list?city=Ankara")).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        fun current() = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
        waitFor("the list of Ankara's events") {
            current() is MasaListFragment && texts(main.window.decorView).containsAll(listOf("Ankara etkinlikleri", "Akşam yemeği buluşması"))
        }
        // The containsAll above already proved the list loaded, so this absence is not caused by
        // an empty screen.
        assertFalse("another city's event is listed", "Moda sahil yürüyüşü" in texts(main.window.decorView))
    }

    @Test
    fun masaappLinksGoOnlyToScreensThatReadThem() {
        val app = RuntimeEnvironment.getApplication()
        // Adding CATEGORY_BROWSABLE matches only intent filters that declare it, as a
        // browser-launched link would; the function returns null when no activity claims the link.
        fun screen(link: String) = app.packageManager.resolveActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName), 0)?.activityInfo?.name
        assertEquals(MainActivity::class.java.name, screen("masaapp://list?city=Ankara"))
        assertEquals(MainActivity::class.java.name, screen("masaapp://chat/inbox"))
        assertEquals(MasaDetailActivity::class.java.name, screen("masaapp://masa-detail?masaId=m1"))
        // handleDeepLink reads no masaapp://masa/..., ticket/... or profile/... link: nothing claims them
        assertNull(screen("masaapp://masa/masa-detail?masaId=m1"))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
