/*
 * Registers a user up to the photo step and skips the photo with continue. It waits for the theme
 * chips loaded from the server, checks two and continues again. The register screen finishing
 * marks the end of sign-up, after which the user's stored interests must be those two chips' ids.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.view.View
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.current
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.signUpToPhotoStep
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.views
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.waitFor
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule

/** After the SMS step and a skipped photo, the checked interest chips are saved on the server. */
@RunWith(RobolectricTestRunner::class)
class TagSelectionFragmentTest {

    @Test
    fun checkedChipsAreSavedAsTheNewUsersInterests() {
        val register = signUpToPhotoStep("selin@mail.test", "5351234567")
        // Continuing without a photo leads straight to the interests step.
        register.findViewById<View>(R.id.buttonContinue).performClick()

        fun chip(name: String) = views(register.window.decorView).filterIsInstance<Chip>().firstOrNull { it.text == name }
        // The step appears before its chips arrive, so both conditions are awaited.
        waitFor("the server's themes as chips") { current(register) is TagSelectionFragment && chip("Koşu") != null }
        chip("Koşu")!!.performClick()
        chip("Müzik")!!.performClick()
        register.findViewById<View>(R.id.buttonContinue).performClick()
        waitFor("the sign-up to finish") { register.isFinishing }
        // Sorted, so neither tap order nor storage order affects the comparison.
        assertEquals(listOf(12, 32), server.store.users.single { it.email == "selin@mail.test" }.interests.sorted())
    }

    companion object {
        @get:ClassRule @JvmStatic val server = RegisterFragmentTest.server
    }
}
