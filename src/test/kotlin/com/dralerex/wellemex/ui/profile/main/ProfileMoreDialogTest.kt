package com.dralerex.wellemex.ui.profile.main

import android.view.View
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.MasaServer

/** J57: the profile's more-sheet closes and its edit row opens the edit screen, filled from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileMoreDialogTest {

    @Test
    fun editRowOpensTheEditScreen() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        AppTesting.waitFor("the profile header") { main.findViewById<View>(R.id.imageButtonMore)?.isShown == true }
        main.findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the more-sheet") { "Profili düzenle" in AppTesting.screenTexts() }
        AppTesting.tap("Profili düzenle")
        val edit = AppTesting.started(ProfileUpdateActivity::class.java)
        AppTesting.waitFor("her bio from the server") { "Yürüyüş ve kahve sever." in AppTesting.texts(edit.window.decorView) }
        assertFalse("the sheet closed", "Ayarlar" in AppTesting.screenTexts())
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
