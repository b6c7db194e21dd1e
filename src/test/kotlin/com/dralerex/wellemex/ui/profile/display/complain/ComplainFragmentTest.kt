package com.dralerex.wellemex.ui.profile.display.complain

import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.display.ProfileDisplayActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.MasaServer

/** J63: the complain row closes the more-sheet and opens the form; the complaint is kept by the server. */
@RunWith(RobolectricTestRunner::class)
class ComplainFragmentTest {

    @Test
    fun complainsAboutAUser() {
        AppTesting.signIn("zeynep@mail.test", "Zeynep.1234")
        val intent = ProfileDisplayActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "u2")
        val activity = Robolectric.buildActivity(ProfileDisplayActivity::class.java, intent).setup().get()
        AppTesting.waitFor("Mehmet's profile") { "Mehmet Demir" in AppTesting.texts(activity.window.decorView) }
        activity.findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the more-sheet") { "Şikayet et" in AppTesting.screenTexts() }
        AppTesting.tap("Şikayet et")
        AppTesting.waitFor("the complaint form") { "Gönder" in AppTesting.screenTexts() }
        assertFalse("the more-sheet closed", "Profili paylaş" in AppTesting.screenTexts())
        AppTesting.view<TextView>(R.id.textInputEditTextComplain).text = "Etkinlikte kaba davrandı."
        AppTesting.tap("Gönder")
        AppTesting.waitFor("the server to keep the complaint") {
            server.store.complaints.any { it.reporterId == "u3" && it.reportedId == "u2" && it.reason == "Etkinlikte kaba davrandı." }
        }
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
