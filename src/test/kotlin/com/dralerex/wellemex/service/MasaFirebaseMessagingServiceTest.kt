/*
 * Drives the app's FCM service directly with Robolectric against a test server shared by the
 * class. A new token must reach the signed-in user's devices, and a login through MainActivity
 * must send the device's token. A data message must post a notification whose tap opens the chat.
 * Each test signs in first, since tokens are stored per user.
 */
package com.dralerex.wellemex.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.sellatra.SellaTraActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.FcmTokenService
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** FCM's part through the app's messaging service, created as Android creates it; a login sends the device's token. */
@RunWith(RobolectricTestRunner::class)
class MasaFirebaseMessagingServiceTest {

    /**
     * A getter, so every use builds and creates a fresh service as Android would.
     */
    private val service get() = Robolectric.setupService(MasaFirebaseMessagingService::class.java)

    @Test
    fun aNewTokenIsRegisteredForTheSignedInUser() {
        val login = signIn("ayse@mail.test", "Ayse.1234")
        service.onNewToken("fcm-token-ayse")
        // The store is read under its own lock, as in every check on it here.
        assertTrue(synchronized(server.store) { "fcm-token-ayse" in server.store.user(login.userId!!)!!.devices })
    }

    @Test
    fun aLoginRegistersTheDevicesToken() {
        val login = signIn("zeynep@mail.test", "Zeynep.1234")
        // MainActivity asks FCM for the device's token on the login and sends it to the server
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The token goes out asynchronously, so the check polls instead of asserting once.
        waitFor("the device's token on the server") { synchronized(server.store) { FcmTokenService.DEFAULT in server.store.user(login.userId!!)!!.devices } }
    }

    @Test
    fun aChatMessageShowsItsNotificationAndTheTapOpensTheChat() {
        signIn("ayse@mail.test", "Ayse.1234")
        val app = RuntimeEnvironment.getApplication()
        // Without this permission, newer Android versions don't post the notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service.onMessageReceived(RemoteMessage.Builder("wellemex@fcm.googleapis.com").setMessageId("message-1")
            .setData(mapOf("title" to "Moda sahil yürüyüşü", "body" to "Zeynep: Yarın görüşürüz", "channelId" to "m1")).build())
        // single fails if no notification, or more than one, carries the title.
        val posted = app.getSystemService(NotificationManager::class.java).activeNotifications
            .single { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE) == "Moda sahil yürüyüşü" }
        assertEquals("Zeynep: Yarın görüşürüz", posted.notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        posted.notification.contentIntent.send()
        // The tap's PendingIntent lands in Robolectric's queue of started activities.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SellaTraActivity::class.java.name, opened.component!!.className)
        // The message's channelId travels to the chat as this extra.
        assertEquals("m1", opened.getStringExtra("MASA_ID_EXTRA_KEY"))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
