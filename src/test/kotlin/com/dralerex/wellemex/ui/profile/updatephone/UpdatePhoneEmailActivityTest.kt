/*
 * A Robolectric test of changing the phone number from the profile edit screen. It chooses a
 * country code and types a number, then checks that the server issued one code for the joined
 * number. A wrong code must show the server's message. The stored code must then save the new
 * number on the user.
 */
package com.dralerex.wellemex.ui.profile.updatephone

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The new number goes out once, with the chosen country code; a wrong code shows the server's message. */
@RunWith(RobolectricTestRunner::class)
class UpdatePhoneEmailActivityTest {

    @Test
    fun changesThePhoneNumberWithTheSmsCode() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val edit = Robolectric.buildActivity(ProfileUpdateActivity::class.java).setup().get()
        AppTesting.waitFor("her phone from the server") { "5551112233" in AppTesting.texts(edit.window.decorView) }
        edit.findViewById<View>(R.id.viewFakePhoneButton).performClick()
        AppTesting.started(UpdatePhoneEmailActivity::class.java)
        // view throws while the phone screen has no such view, so runCatching turns that into a
        // false poll result.
        AppTesting.waitFor("the countries") { runCatching { AppTesting.view<AutoCompleteTextView>(R.id.spinnerCountry).adapter != null }.getOrDefault(false) }
        // Tapping the code opens the country list, from which pick chooses the entry.
        AppTesting.view<View>(R.id.textViewCountryCode).performClick()
        AppTesting.pick(AppTesting.view(R.id.spinnerCountry), "+49 Almanya")
        AppTesting.view<TextView>(R.id.textInputEditTextPhone).text = "15123456789"
        AppTesting.tap("Devam")
        AppTesting.waitFor("the code to go out") { server.store.otps["phone:u1"] != null }
        // The target joins the chosen code and the typed number: "+49" and "15123456789" give
        // "+4915123456789".
        assertEquals("+4915123456789", server.store.otps["phone:u1"]!!.target)
        AppTesting.waitFor("the code screen") { "Devam et" in AppTesting.screenTexts() }
        // This code is only meant to differ from the one the server issued.
        AppTesting.view<TextView>(R.id.editText).text = "00000"
        AppTesting.tap("Devam et")
        AppTesting.waitFor("the server's message") { "Kod hatalı ya da süresi doldu." in AppTesting.screenTexts() }
        AppTesting.tap("KAPAT")
        // Reads the real code from the store, as the user would read it from the SMS.
        AppTesting.view<TextView>(R.id.editText).text = server.store.otps["phone:u1"]!!.code
        AppTesting.tap("Devam et")
        AppTesting.waitFor("the new number kept") { server.store.user("u1")!!.phoneNumber == "+4915123456789" }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
