/*
 * A Robolectric test of rating and commenting on an ended masa from the attended tab. It opens the
 * comment sheet, picks four stars, types a comment and saves. It then waits for both the rating in
 * the server's store and its value on the row. The class runs on a 900dp-tall screen.
 */
package com.dralerex.wellemex.ui.profile.participatedcomment

import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Stars and a comment on an attended masa that has ended are kept by the server and shown on the row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ParticipatedEventCommentFragmentTest {

    @Test
    fun ratesAndCommentsAnEndedMasa() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        AppTesting.openProfileTab(2)
        // The rate button is found by its text on any shown window.
        AppTesting.waitFor("the rate button of the ended masa") { "Puanla / Yorum yap" in AppTesting.screenTexts() }
        AppTesting.tap("Puanla / Yorum yap")
        AppTesting.waitFor("the comment sheet") { "Kaydet" in AppTesting.screenTexts() }
        // The fourth star sets a rating of 4, which the server check below expects.
        AppTesting.view<View>(R.id.imageViewStar4).performClick()
        AppTesting.view<TextView>(R.id.textInputEditTextComment).text = "Müzik harikaydı."
        AppTesting.tap("Kaydet")
        AppTesting.waitFor("the server to keep the rating") {
            // All four fields must match in one stored rating, so a rating saved without the
            // comment would not pass.
            server.store.rates.any { it.masaId == "m6" && it.userId == "u1" && it.value == 4 && it.description == "Müzik harikaydı." }
        }
        // The row shows the rating as a decimal, so 4 appears as "4.0".
        AppTesting.waitFor("the row to show it") { "4.0" in AppTesting.screenTexts() }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
