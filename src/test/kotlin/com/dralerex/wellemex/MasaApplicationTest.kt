/*
 * Checks how the app handles a click on a OneSignal notification under Robolectric. The test hands
 * OneSignal's lifecycle service a notification payload carrying a deeplink, then watches which
 * activity the app asks to start. One test goes through the deeplink hosts and checks both the
 * started class and that its only String extra equals the link's query value. The other follows a
 * webview link into WebViewActivity and checks the URL its WebView loaded.
 */
package com.dralerex.wellemex

import android.app.Activity
import android.content.Intent
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.ui.masa.rates.RatingsActivity
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareActivity
import com.dralerex.wellemex.ui.userlist.pendingapproval.PendingApprovalActivity
import com.dralerex.wellemex.ui.webview.WebViewActivity
import android.webkit.WebView
import com.onesignal.OneSignal
import com.onesignal.notifications.internal.lifecycle.INotificationLifecycleService
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A click on a OneSignal notification opens the screen its deeplink's host names (MasaApplication's listener). */
@RunWith(RobolectricTestRunner::class)
class MasaApplicationTest {

    /** OneSignal's part: it reports the click on its notification with this deeplink to the app's click listener. */
    private fun click(on: Activity, deeplink: String) = runBlocking {
        // The custom JSON holds an id under i, here the link's hash so that each link carries a
        // different one, and the deeplink under a.
        val custom = JSONObject().put("i", deeplink.hashCode().toString()).put("a", JSONObject().put("deeplink", deeplink))
        // The call runs inside runBlocking, so click returns only once the service has handled the
        // opened notification for the given activity.
        OneSignal.services.getService(INotificationLifecycleService::class.java)
            .notificationOpened(on, JSONArray().put(JSONObject().put("alert", deeplink).put("custom", custom.toString())))
    }

    @Test
    fun eachDeeplinkHostOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Intents recorded while MainActivity started are cleared, so the loop below sees only
        // intents caused by clicks.
        shadowOf(app).clearNextStartedActivities()
        click(main, "masaapp://masa-detail") // no masa id: no screen opens (the next one started is the next link's)
        mapOf(
            "masaapp://masa-detail?masaId=m5" to MasaDetailActivity::class.java,
            "masaapp://ticket?ticketId=t-42" to TicketDetailActivity::class.java,
            "masaapp://chat-messages?chatId=m1" to SellaTraActivity::class.java,
            "masaapp://chat-requests?chatId=m1" to MessageShareActivity::class.java,
            "masaapp://masa-rates?masaId=m4" to RatingsActivity::class.java,
            "masaapp://profile-view?userId=u3" to ProfileDisplayActivity::class.java,
            "masaapp://pending-approval?masaId=m1" to PendingApprovalActivity::class.java,
        ).forEach { (link, screen) ->
            click(main, link)
            var opened: Intent? = null
            // Takes started intents one by one, skipping any for MainActivity itself, and keeps
            // the first other one. The sequence ends at null when none are left, and the wait then
            // tries again.
            waitFor(link) { opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className != MainActivity::class.java.name }; opened != null }
            assertEquals(link, screen.name, opened!!.component!!.className)
            assertEquals(link, Regex("=(.*)").find(link)!!.groupValues[1], opened!!.extras!!.keySet().map { opened!!.extras!!.get(it) }.single { it is String })
        }
    }

    @Test
    fun aWebviewLinkLoadsItsPageOfTheWebSite() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        click(main, "masaapp://webview/yardim")
        var opened: Intent? = null
        // Intents for any other class are passed over until the WebViewActivity one turns up.
        waitFor("the web page") { opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == WebViewActivity::class.java.name }; opened != null }
        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        // lastLoadedUrl is the last URL handed to the WebView. The test expects the path after
        // webview/ to be appended to the site's address.
        assertEquals("https://web.example/yardim", shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
