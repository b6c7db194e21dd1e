package com.dralerex.wellemex.ui.profile.participatedcomment

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.annotation.Config
import stubs.server.MasaServer

/** J60: stars and a comment on an attended masa that has ended are kept by the server and shown on the row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ParticipatedEventCommentFragmentTest {

    @Test
    fun ratesAndCommentsAnEndedMasa() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        AppTesting.waitFor("the profile pager") { main.findViewById<ViewPager2>(R.id.viewPager)?.adapter != null }
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
        AppTesting.waitFor("the rate button of the ended masa") { "Puanla / Yorum yap" in AppTesting.screenTexts() }
        AppTesting.tap("Puanla / Yorum yap")
        AppTesting.waitFor("the comment sheet") { "Kaydet" in AppTesting.screenTexts() }
        AppTesting.view<View>(R.id.imageViewStar4).performClick()
        AppTesting.view<TextView>(R.id.textInputEditTextComment).text = "Müzik harikaydı."
        AppTesting.tap("Kaydet")
        AppTesting.waitFor("the server to keep the rating") {
            server.store.rates.any { it.masaId == "m6" && it.userId == "u1" && it.value == 4 && it.description == "Müzik harikaydı." }
        }
        AppTesting.waitFor("the row to show it") { "4.0" in AppTesting.screenTexts() }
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
