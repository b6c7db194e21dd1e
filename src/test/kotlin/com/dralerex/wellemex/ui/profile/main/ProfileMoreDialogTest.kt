package com.dralerex.wellemex.ui.profile.main

import android.view.View
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The profile's more-sheet closes and its edit row opens the edit screen, filled from the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileMoreDialogTest {

    @Test
    fun editRowOpensTheEditScreen() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val main = AppTesting.openProfile()
        // findViewById can return null before the header is laid out, hence the ?. and == true.
        AppTesting.waitFor("the profile header") { main.findViewById<View>(R.id.imageButtonMore)?.isShown == true }
        main.findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the more-sheet") { "Profili düzenle" in AppTesting.screenTexts() }
        AppTesting.tap("Profili düzenle")
        val edit = AppTesting.started(ProfileUpdateActivity::class.java)
        AppTesting.waitFor("her bio from the server") { "Yürüyüş ve kahve sever." in AppTesting.texts(edit.window.decorView) }
        // "Ayarlar" is another sheet text, so its absence from every screen window means the sheet
        // closed.
        assertFalse("the sheet closed", "Ayarlar" in AppTesting.screenTexts())
    }

    /** The more-sheet stays, with its rows working, when the main screen is recreated (a turn of the phone). */
    @Test
    fun sheetOutlivesARecreatedScreen() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        // Builds MainActivity directly to keep its controller, which the recreate below needs.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_profile
        AppTesting.waitFor("the profile header") { main.get().findViewById<View>(R.id.imageButtonMore)?.isShown == true }
        main.get().findViewById<View>(R.id.imageButtonMore).performClick()
        AppTesting.waitFor("the more-sheet") { "Profili düzenle" in AppTesting.screenTexts() }
        // Destroys the activity and rebuilds it from saved state.
        main.recreate()
        AppTesting.waitFor("the more-sheet again") { "Profili düzenle" in AppTesting.screenTexts() }
        AppTesting.tap("Profili düzenle")
        AppTesting.started(ProfileUpdateActivity::class.java)
    }

    companion object {
        /**
         * A ClassRule, so both tests share one server.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
