/*
 * A Robolectric test of the interests screen opened from the profile edit screen. It saves with
 * nothing chosen and expects the server's message, then closes the dialog. It then picks two
 * themes and saves, and checks that the screen finishes and that the server keeps the two theme
 * ids in order.
 */
package com.dralerex.wellemex.ui.profile.updateinterests

import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Saving no interest shows the server's message; the chosen ones are kept by the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileUpdateInterestsActivityTest {

    @Test
    fun savesChosenInterests() {
        AppTesting.signIn("can@mail.test", "Can.1234")
        val edit = Robolectric.buildActivity(ProfileUpdateActivity::class.java).setup().get()
        AppTesting.waitFor("the add-interest row") { "İlgi alanı ekle" in AppTesting.texts(edit.window.decorView) }
        AppTesting.tap("İlgi alanı ekle")
        val interests = AppTesting.started(ProfileUpdateInterestsActivity::class.java)
        AppTesting.waitFor("the server's themes") { "Müzik" in AppTesting.texts(interests.window.decorView) }
        // Nothing is chosen yet, so this save is the one the server refuses.
        AppTesting.tap("Kaydet")
        AppTesting.waitFor("the server's message") { "En az bir ilgi alanı seç." in AppTesting.screenTexts() }
        // Closes the error dialog, so the form's "Kaydet" becomes visible again.
        AppTesting.tap("KAPAT")
        AppTesting.waitFor("the form again") { "Kaydet" in AppTesting.texts(interests.window.decorView) }
        // Each tap toggles a theme, so tapping the same theme twice would leave it unchosen.
        AppTesting.tap("Koşu")
        AppTesting.tap("Müzik")
        AppTesting.tap("Kaydet")
        AppTesting.waitFor("the screen to close") { interests.isFinishing }
        // The stored list is compared with its order, so the ids must come back in this order.
        assertEquals(listOf(12, 32), server.store.user("u4")!!.interests)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
