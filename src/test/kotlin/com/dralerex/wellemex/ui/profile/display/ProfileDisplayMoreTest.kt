/*
 * Exercises rows of the more-sheet on another user's profile. The shared helper signs in, opens
 * u2's profile, waits for it, opens the sheet, and taps a row by its text. Each test then checks
 * that the sheet has closed and that the server store reflects the row's action: a stored
 * complaint from u3 about u2, or u2 removed from u1's followers.
 */
package com.dralerex.wellemex.ui.profile.display

import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The more-sheet on another's profile: each row closes the sheet and does its work on the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileDisplayMoreTest {

    /** Signs in, opens Mehmet's profile and its more-sheet, and taps the row. */
    private fun tapOnMehmetsMore(email: String, password: String, row: String) {
        AppTesting.signIn(email, password)
        val intent = ProfileDisplayActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "u2")
        val activity = Robolectric.buildActivity(ProfileDisplayActivity::class.java, intent).setup().get()
        AppTesting.waitFor("Mehmet's profile") { "Mehmet Demir" in AppTesting.texts(activity.window.decorView) }
        activity.findViewById<View>(R.id.imageButtonMore).performClick()
        // The row is awaited through screenTexts rather than the activity's own tree, because the
        // sheet is a separate window.
        AppTesting.waitFor("the row '$row'") { row in AppTesting.screenTexts() }
        AppTesting.tap(row)
    }

    /** The complain row opens the form; the complaint is kept by the server. */
    @Test
    fun complainsAboutAUser() {
        tapOnMehmetsMore("zeynep@mail.test", "Zeynep.1234", "Şikayet et")
        AppTesting.waitFor("the complaint form") { "Gönder" in AppTesting.screenTexts() }
        // The sheet's share row serves as a marker: its absence shows that the sheet closed.
        assertFalse("the more-sheet closed", "Profili paylaş" in AppTesting.screenTexts())
        AppTesting.view<TextView>(R.id.textInputEditTextComplain).text = "Etkinlikte kaba davrandı."
        AppTesting.tap("Gönder")
        AppTesting.waitFor("the server to keep the complaint") {
            // All three fields are matched, so an unrelated stored complaint cannot satisfy the
            // wait.
            server.store.complaints.any { it.reporterId == "u3" && it.reportedId == "u2" && it.reason == "Etkinlikte kaba davrandı." }
        }
    }

    /** On a follower's profile (he follows her), the remove row makes the server drop the follow. */
    @Test
    fun removesAFollower() {
        tapOnMehmetsMore("ayse@mail.test", "Ayse.1234", "Takipçilerden çıkar")
        // The wait is on u1's follower set, because removing a follower drops u2 from the
        // signed-in user's followers.
        AppTesting.waitFor("the server to drop the follow") { "u2" !in server.store.user("u1")!!.followers }
        assertFalse("the more-sheet closed", "Profili paylaş" in AppTesting.screenTexts())
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
