/*
 * Opens the register form and finds the label holding the policy link. It calls the link's
 * ClickableSpan directly, as a tap on that phrase would. It then waits for PolicyDialogFragment to
 * load its WebView and reads the loaded page through the WebEngine shadow registered in @Config.
 * The URL must be the server's value endpoint for code 8 and the content must start with the
 * text's opening words.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import callbacks.PolicyDialogFragment
import com.dralerex.wellemex.R
import com.dralerex.wellemex.WebEngine
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.openRegister
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.views
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.junit.ClassRule

/** The sign-up form's "Kişisel Veri Metnimizi" link opens the text the server keeps for its code (8). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebEngine::class])
class PolicyDialogFragmentTest {

    @Test
    fun theLinkedTextComesFromTheServer() {
        val register = openRegister()
        // Matched with contains, because the phrase is part of a longer sentence in the label.
        val label = views(register.window.decorView).filterIsInstance<TextView>().first { it.text.contains("Kişisel Veri Metnimizi") }
        val text = label.text as Spanned
        val at = text.indexOf("Kişisel Veri Metnimizi")
        // Only the span under the phrase's first character is taken; single() fails if none or
        // several cover it.
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(label)

        var page: Pair<String, String>? = null
        waitFor("the policy sheet's page") {
            val sheet = register.supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().firstOrNull()
            // page is the URL and content the shadow recorded, null until the WebView has loaded
            // something.
            page = sheet?.view?.findViewById<WebView>(R.id.webview)?.let { Shadow.extract<WebEngine>(it).page }
            page != null
        }
        assertEquals(server.baseUrl + "Value?request=8", page!!.first)
        assertTrue(page!!.second, page!!.second.startsWith("Kişisel Veri Metni Adın, e-postan"))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = RegisterFragmentTest.server
    }
}
