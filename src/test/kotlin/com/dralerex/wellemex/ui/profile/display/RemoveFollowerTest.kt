package com.dralerex.wellemex.ui.profile.display

import android.view.View
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.MasaServer

/** J64: on a follower's profile, the remove row closes the more-sheet and the server drops the follow. */
@RunWith(RobolectricTestRunner::class)
class RemoveFollowerTest {

    @Test
    fun removesAFollower() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val intent = ProfileDisplayActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "u2")
        val activity = Robolectric.buildActivity(ProfileDisplayActivity::class.java, intent).setup().get()
        AppTesting.waitFor("Mehmet's profile") { "Mehmet Demir" in AppTesting.texts(activity.window.decorView) }
        activity.findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the remove row, as he follows her") { "Takipçilerden çıkar" in AppTesting.screenTexts() }
        AppTesting.tap("Takipçilerden çıkar")
        AppTesting.waitFor("the server to drop the follow") { "u2" !in server.store.user("u1")!!.followers }
        assertFalse("the more-sheet closed", "Profili paylaş" in AppTesting.screenTexts())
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
