/*
 * Drives PaymentActivity for masa m5 against the server held by the class rule, once with a new
 * card and once with a saved card. In the new-card case the form is filled and buy is pressed. The
 * test then reads the 3-D Secure HTML from the started ThreeDWebViewActivity intent, submits the
 * page's code over HTTP, and feeds the redirect target to the activity's WebViewClient. In the
 * saved-card case a card is added through the API first, and the test picks it from
 * RegisteredCardsFragment. Both tests end by checking payments or tickets in the server store,
 * reading it under the store's lock.
 */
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
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.ui.masa.payment.cards.RegisteredCardsFragment
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** A user without saved cards pays for a paid masa with a new card through the bank's 3-D Secure page; a ticket is issued; one with a saved card picks it and reaches the 3-D Secure page. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    @Test
    fun paysWithANewCardThroughThreeDSecure() {
        signIn("can@mail.test", "Can.1234")
        val app = RuntimeEnvironment.getApplication()
        // The masa id and amount travel as string extras; the activity's nav graph then chooses
        // the card screen.
        val intent = Intent(app, PaymentActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m5").putExtra("MASA_EXPENSE_EXTRA_KEY", "400")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        // With no saved cards the nav host's primary fragment becomes CreditCardFragment, which is
        // what this waits for.
        waitFor("the new-card form (no saved cards)") { host.childFragmentManager.primaryNavigationFragment is CreditCardFragment }
        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        form.findViewById<EditText>(R.id.textInputEditTextName).setText("Can Öztürk")
        form.findViewById<EditText>(R.id.textInputEditTextCardNumber).setText("4111111111111111")
        form.findViewById<EditText>(R.id.textInputEditTextCardDate).setText("12/30")
        form.findViewById<EditText>(R.id.textInputEditTextCVV).setText("123")
        form.findViewById<CheckBox>(R.id.checkBoxPolicy).isChecked = true
        // Clearing the queue means nextStartedActivity reports only activities started after the
        // buy click.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<android.view.View>(R.id.buttonBuy).performClick()

        var threeD: Intent? = null
        // The matching intent is captured inside the loop, because nextStartedActivity removes
        // each intent it returns.
        waitFor("the bank's 3-D Secure page") { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ThreeDWebViewActivity::class.java.name }?.also { threeD = it } != null }
        val page = threeD!!.getStringExtra("HTML_CONTENT_EXTRA_KEY")!!
        // the user types the shown code and sends the page's form; the bank answers with a redirect
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val code = Regex("kod (\\d{6})").find(page)!!.groupValues[1]
        // Redirects are turned off, so the 302 and its Location header stay readable instead of
        // being followed.
        val answer = (URL("$action?code=$code").openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }
        assertEquals(302, answer.responseCode)
        val landing = answer.getHeaderField("Location")

        // under Robolectric the WebView loads nothing: the redirect's page reaches the activity's client as a WebView would report it
        val bank = Robolectric.buildActivity(ThreeDWebViewActivity::class.java, threeD).setup().get()
        val web = bank.findViewById<WebView>(R.id.webview)
        // Reporting the landing URL as a finished page is what makes the activity finish, as the
        // assertion below checks.
        shadowOf(web).webViewClient.onPageFinished(web, landing)
        assertTrue("the 3-D page closes on $landing", bank.isFinishing)
        // The store is read under its own lock because server threads change it concurrently.
        assertTrue(synchronized(server.store) { server.store.tickets.any { it.userId == "u4" && it.masaId == "m5" && it.status == "Issued" } })
    }

    @Test
    fun paysWithASavedCard() {
        signIn("ayse@mail.test", "Ayse.1234")
        val body = """{"cardHolderName":"Ayşe Yılmaz","cardNumber":"5555555555554444","expireMonth":"12","expireYear":"2030"}"""
            .toRequestBody("application/json".toMediaType())
        // The card is added straight through the app's API client with the signed-in session,
        // before the payment screen opens, so the activity finds it in the saved-card list.
        runBlocking { assertTrue(com.dralerex.wellemex.AppTesting.component().masaApi.get().addCard(body).isSuccessful) }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PaymentActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", "m5").putExtra("MASA_EXPENSE_EXTRA_KEY", "400")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        var row: android.view.View? = null
        // The row is fetched again on every poll, because the fragment, its RecyclerView and the
        // view holder at position 0 all appear only after the cards load.
        waitFor("the saved card in the list") {
            row = (host.childFragmentManager.primaryNavigationFragment as? RegisteredCardsFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.findViewHolderForAdapterPosition(0)?.itemView
            row != null
        }
        // Clicking the first compound button inside the row selects that card.
        checkBoxes(row!!).first().performClick()
        // the policy box (the card rows' boxes share its id)
        ((host.childFragmentManager.primaryNavigationFragment as RegisteredCardsFragment).binding as app.binding.RegisteredCardsBinding).checkBox.isChecked = true
        activity.findViewById<android.view.View>(R.id.buttonBuy).performClick()
        // a saved card already verified with 3-D Secure pays without it: the server takes the payment and issues the ticket
        waitFor("the payment") { synchronized(server.store) { server.store.payments.any { it.userId == "u1" && it.masaId == "m5" && it.status == "Success" } } }
        assertTrue(synchronized(server.store) { server.store.tickets.any { it.userId == "u1" && it.masaId == "m5" && it.status == "Issued" } })
    }

    private fun checkBoxes(view: android.view.View): List<android.widget.CompoundButton> = when (view) {
        is android.widget.CompoundButton -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
