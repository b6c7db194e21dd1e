/*
 * Uses RegisterFragmentTest's helpers and shared server. The first test completes registration and
 * code entry through signUpToPhotoStep and expects the address among the confirmed users. The
 * second test registers, then enters a code differing from the server's in every digit. It expects
 * the server's error text in a shown dialog, the SMS step still current and no confirmed user with
 * that address.
 */
package com.dralerex.wellemex.ui.authentication.register

import android.view.View
import android.widget.TextView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.current
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.fill
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.openRegister
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.signUpToPhotoStep
import com.dralerex.wellemex.ui.authentication.register.RegisterFragmentTest.Companion.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.junit.ClassRule

/** After registering, the code the server sent to the phone confirms the account and signs in. */
@RunWith(RobolectricTestRunner::class)
class RegisterSmsFragmentTest {

    @Test
    fun theSmsCodeConfirmsTheAccountAndLeadsToThePhotoStep() {
        signUpToPhotoStep("ece@mail.test", "5337654321")
        assertTrue(server.store.users.any { it.email == "ece@mail.test" })
    }

    @Test
    fun aWrongCodeShowsTheServersErrorAndLeavesTheAccountUnconfirmed() {
        val register = openRegister()
        fill(register, email = "ali@mail.test", phone = "5341112233")
        register.findViewById<View>(R.id.buttonRegister).performClick()
        waitFor("the SMS step") { current(register) is RegisterSmsFragment }
        val user = server.store.unconfirmedUsers.single { it.email == "ali@mail.test" }
        val code = server.store.otps.getValue("register:${user.id}").code
        // Each digit goes up by one modulo 10, so every position differs: 4096 becomes 5107.
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

        register.findViewById<TextView>(R.id.editText).text = wrong
        register.findViewById<View>(R.id.buttonContinue).performClick()
        waitFor("the server's error in a dialog") {
            // Searches every shown dialog for the exact message, not just the latest one.
            ShadowDialog.getShownDialogs().any { d -> d.isShowing && RegisterFragmentTest.views(d.window!!.decorView)
                .any { it is TextView && it.text.toString() == "Kod hatalı ya da süresi doldu." } }
        }
        // A rejected code leaves the SMS step on screen.
        assertTrue(current(register) is RegisterSmsFragment)
        assertTrue(server.store.users.none { it.email == "ali@mail.test" })
    }

    companion object {
        @get:ClassRule @JvmStatic val server = RegisterFragmentTest.server
    }
}
