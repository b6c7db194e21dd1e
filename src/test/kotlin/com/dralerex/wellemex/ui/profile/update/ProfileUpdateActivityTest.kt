/*
 * A Robolectric test of the profile edit screen. It switches the account to company, fills the tax
 * office and number, and saves. It then checks that the server changes the member type and keeps
 * the tax data, while the user's type stays as it was. A second edit screen must read the tax
 * office back.
 */
package com.dralerex.wellemex.ui.profile.update

import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/**
 * A personal account turned into a company needs the tax data; the server keeps the member type and tax data
 * apart from the e-mail verification state, and gives the tax data back on the next visit.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileUpdateActivityTest {

    @Test
    fun savesCompanyAccountWithTaxData() {
        AppTesting.signIn("can@mail.test", "Can.1234")
        // Built without an extra intent, so the screen loads the signed-in user's profile from the
        // server.
        val edit = Robolectric.buildActivity(ProfileUpdateActivity::class.java).setup().get()
        AppTesting.waitFor("his name from the server") { "Can Öztürk" in AppTesting.texts(edit.window.decorView) }
        // Choosing the company option is what brings up the tax fields filled in below.
        AppTesting.tap("Kurumsal")
        AppTesting.view<TextView>(R.id.textInputEditTextTaxOffice).text = "Konak"
        AppTesting.view<TextView>(R.id.textInputEditTextTaxNumber).text = "1234567890"
        AppTesting.tap("Kaydet")
        // The wait polls this one user object, so it passes only if the server changes that object
        // in place.
        val can = server.store.user("u4")!!
        AppTesting.waitFor("the server to keep the company") { can.memberType == "private_company" }
        assertEquals("Konak" to "1234567890", server.store.taxInfo["u4"])
        // The user's type is unchanged by the company switch, showing it is kept apart from the
        // member type.
        assertEquals("stdUser", can.type)
        // A fresh screen shows the tax office only if the server returns it when the profile
        // loads.
        val again = Robolectric.buildActivity(ProfileUpdateActivity::class.java).setup().get()
        AppTesting.waitFor("the tax office read back") { "Konak" in AppTesting.texts(again.window.decorView) }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
