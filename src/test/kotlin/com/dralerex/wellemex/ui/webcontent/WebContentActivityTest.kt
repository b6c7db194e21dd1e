/*
 * Checks that the About entry of the profile's more-sheet opens WebContentActivity with the page
 * from the shared server rule. The test signs in, opens the profile, taps the header's more
 * button, taps the entry by its text and then polls the WebView.
 */
package com.dralerex.wellemex.ui.webcontent

import android.view.View
import android.webkit.WebView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The profile menu's About row shows the page the server gives for it. */
@RunWith(RobolectricTestRunner::class)
class WebContentActivityTest {

    @Test
    fun aboutShowsTheServersPage() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = AppTesting.openProfile()
        AppTesting.waitFor("the profile header") { main.findViewById<View>(R.id.imageButtonMore)?.isShown == true }
        main.findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the more-sheet") { "Hakkında" in AppTesting.screenTexts() }
        AppTesting.tap("Hakkında")
        val page = AppTesting.started(WebContentActivity::class.java)
        val webView = page.findViewById<WebView>(R.id.webView)
        // Robolectric's WebView renders nothing; its shadow records the last loadDataWithBaseURL
        // call, so only content loaded that way can pass this check.
        AppTesting.waitFor("the server's About page") {
            shadowOf(webView).lastLoadDataWithBaseURL?.data?.contains("Hakkımızda") == true
        }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
