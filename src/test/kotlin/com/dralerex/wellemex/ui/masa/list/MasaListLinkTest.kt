package com.dralerex.wellemex.ui.masa.list

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.MasaServer

/** Masa-list links: a cold start from masaapp://list?city=… opens the list of that city's events from the server. */
@RunWith(RobolectricTestRunner::class)
class MasaListLinkTest {

    @Test
    fun coldStartLinkOpensTheList() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("masa_prefs", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_KEY", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("masaapp://list?city=Ankara")).setPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        fun current() = main.supportFragmentManager.findFragmentById(R.id.mainNavHost)?.childFragmentManager?.primaryNavigationFragment
        waitFor("the list of Ankara's events") {
            current() is MasaListFragment && texts(main.window.decorView).containsAll(listOf("Ankara etkinlikleri", "Akşam yemeği buluşması"))
        }
        assertFalse("another city's event is listed", "Moda sahil yürüyüşü" in texts(main.window.decorView))
    }

    companion object {
        private lateinit var server: MasaServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = MasaServer().start()
            System.setProperty("masa.baseUrl", server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
