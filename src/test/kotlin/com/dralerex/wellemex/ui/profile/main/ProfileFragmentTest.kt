/*
 * Robolectric tests of the profile tab against one fake server shared by the class. The first test
 * waits for the header to show the server's name and checks the follower and following counts. It
 * then checks the last created masa and the intent that its "Detay" button starts. The second test
 * signs in a user whose e-mail is unverified and presses the verify button. It then reads the link
 * from the mail that the server stored, opens it over HTTP, and checks that the user's type has
 * changed on the server.
 */
package com.dralerex.wellemex.ui.profile.main

import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.detail.MasaDetailActivity
import com.dralerex.wellemex.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Signed in, the profile tab shows the user's name, the server's follower/following counts and her last masa, which "Detay" opens. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    @Test
    fun profileTabShowsSignedInUsersNameAndCounts() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = AppTesting.openProfile()
        AppTesting.waitFor("the profile header") {
            main.findViewById<TextView>(R.id.textViewName)?.text?.toString() == "Ayşe Yılmaz"
        }
        // The counts are read only after the name appears, which assumes the header fills them in
        // the same update.
        assertEquals("2", main.findViewById<TextView>(R.id.textViewFollowerCount).text.toString())
        assertEquals("1", main.findViewById<TextView>(R.id.textViewFollowingCount).text.toString())
        AppTesting.waitFor("her last created masa") { "Sabah koşusu" in AppTesting.texts(main.window.decorView) }
        // the row's "Detay" button opens that masa, as the rest of the row does
        AppTesting.tap("Detay")
        // The masa's id travels in the "MASA_ID_EXTRA_KEY" extra of the detail screen's intent.
        assertEquals("m4", AppTesting.started(MasaDetailActivity::class.java).intent.getStringExtra("MASA_ID_EXTRA_KEY"))
    }

    /** The verify button sends the mail (the header then says to check it); the mail's link verifies the address. */
    @Test
    fun verifyButtonSendsTheMailWhoseLinkVerifies() {
        AppTesting.signIn("can@mail.test", "Can.1234")
        val main = AppTesting.openProfile()
        AppTesting.waitFor("the verify button") { main.findViewById<View>(R.id.buttonVerifyEmail)?.isShown == true }
        main.findViewById<View>(R.id.buttonVerifyEmail).performClick()
        AppTesting.waitFor("the check-your-mail button") { main.findViewById<View>(R.id.buttonCheckEmail).isShown }
        // The newest mail to this recipient is taken, and its whole text is used as the link.
        val link = server.store.mails.last { it.to == "can@mail.test" }.text
        // A real HTTP request to the fake server. A 200 response means it accepted the
        // verification link.
        assertEquals(200, (URL(link).openConnection() as HttpURLConnection).responseCode)
        // The server records the verification by changing the user's type.
        assertEquals("vrfUser", server.store.user("u4")!!.type)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
