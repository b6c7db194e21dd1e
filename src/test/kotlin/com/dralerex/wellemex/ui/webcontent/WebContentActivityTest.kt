package com.dralerex.wellemex.ui.webcontent

import android.view.View
import android.webkit.WebView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.MasaServer

/** J78: the profile menu's About row shows the page the server gives for it. */
@RunWith(RobolectricTestRunner::class)
class WebContentActivityTest {

    @Test
    fun aboutShowsTheServersPage() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        AppTesting.waitFor("the profile header") { main.findViewById<View>(R.id.imageButtonMore)?.isShown == true }
        main.findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the more-sheet") { "Hakkında" in AppTesting.screenTexts() }
        AppTesting.tap("Hakkında")
        val page = AppTesting.started(WebContentActivity::class.java)
        val webView = page.findViewById<WebView>(R.id.webView)
        AppTesting.waitFor("the server's About page") {
            shadowOf(webView).lastLoadDataWithBaseURL?.data?.contains("Hakkımızda") == true
        }
    }

    companion object {
        private lateinit var server: MasaServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = MasaServer().start()
            System.setProperty("masa.baseUrl", server.baseUrl)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }
}
