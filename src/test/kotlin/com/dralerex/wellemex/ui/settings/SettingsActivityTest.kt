package com.dralerex.wellemex.ui.settings

import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.ui.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.MasaServer

/** J75: logging out ends the session on the server too (the logout carries the token), then returns to the start. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun logoutEndsTheSessionOnTheServer() {
        val login = AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        Robolectric.buildActivity(SettingsActivity::class.java).setup()
        AppTesting.tap("Çıkış yap")
        AppTesting.started(MainActivity::class.java)
        assertNull(server.store.userByAccessToken(login.accessToken))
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
