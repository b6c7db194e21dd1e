package com.dralerex.wellemex.ui.masa.payment

import android.content.Intent
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.payment.cards.CreditCardFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.MasaServer

/** J32: a user without saved cards pays for a paid masa with a new card through the bank's 3-D Secure page; a ticket is issued. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    @Test
    fun paysWithANewCardThroughThreeDSecure() {
        signIn("can@mail.test", "Can.1234")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PaymentActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m5").putExtra("MASA_EXPENSE_EXTRA_KEY", "400")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        waitFor("the new-card form (no saved cards)") { host.childFragmentManager.primaryNavigationFragment is CreditCardFragment }
        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        form.findViewById<EditText>(R.id.textInputEditTextName).setText("Can Öztürk")
        form.findViewById<EditText>(R.id.textInputEditTextCardNumber).setText("4111111111111111")
        form.findViewById<EditText>(R.id.textInputEditTextCardDate).setText("12/30")
        form.findViewById<EditText>(R.id.textInputEditTextCVV).setText("123")
        form.findViewById<CheckBox>(R.id.checkBoxPolicy).isChecked = true
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<android.view.View>(R.id.buttonBuy).performClick()

        var threeD: Intent? = null
        waitFor("the bank's 3-D Secure page") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ThreeDWebViewActivity::class.java.name }?.also { threeD = it } != null }
        val page = threeD!!.getStringExtra("HTML_CONTENT_EXTRA_KEY")!!
        // the user types the shown code and sends the page's form; the bank answers with a redirect
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val code = Regex("kod (\\d{6})").find(page)!!.groupValues[1]
        val answer = (URL("$action?code=$code").openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals(302, answer.responseCode)
        val landing = answer.getHeaderField("Location")

        // under Robolectric the WebView loads nothing: the redirect's page reaches the activity's client as a WebView would report it
        val bank = Robolectric.buildActivity(ThreeDWebViewActivity::class.java, threeD).setup().get()
        val web = bank.findViewById<WebView>(R.id.webview)
        shadowOf(web).webViewClient.onPageFinished(web, landing)
        assertTrue("the 3-D page closes on $landing", bank.isFinishing)
        assertTrue(synchronized(server.store) { server.store.tickets.any { it.userId == "u4" && it.masaId == "m5" && it.status == "Issued" } })
    }

    companion object {
        lateinit var server: MasaServer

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
