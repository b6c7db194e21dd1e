/*
 * Tests changing the password. A wrong current password leads to the server's error dialog, and
 * the correct one saves the new password and ends the session. The form fields are set directly on
 * the activity's views, and the buttons are tapped by their text through AppTesting. The final
 * checks read u4's stored password and whether the old access token still resolves.
 */
package com.dralerex.wellemex.ui.settings.password

import android.widget.TextView
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** A wrong current password shows the server's message; the right one changes it and ends the session. */
@RunWith(RobolectricTestRunner::class)
class UpdatePasswordActivityTest {

    @Test
    fun changesThePasswordAndLogsOut() {
        val login = AppTesting.signIn("can@mail.test", "Can.1234")
        val activity = Robolectric.buildActivity(UpdatePasswordActivity::class.java).setup().get()
        AppTesting.waitFor("the form") { "Kaydet" in AppTesting.screenTexts() }
        // "Can.9999" differs from the signed-in password, so the server rejects the change.
        activity.findViewById<TextView>(R.id.textInputEditTextOldPassword).text = "Can.9999"
        activity.findViewById<TextView>(R.id.textInputEditTextNewPassword).text = "Yeni.Sifre1"
        activity.findViewById<TextView>(R.id.textInputEditTextNewPasswordRepeat).text = "Yeni.Sifre1"
        AppTesting.tap("Kaydet")
        AppTesting.waitFor("the server's message") { "Mevcut şifre hatalı." in AppTesting.screenTexts() }
        // Closes the error dialog before the form is used again.
        AppTesting.tap("KAPAT")
        // Only the current password is corrected. The new and repeated fields keep "Yeni.Sifre1".
        activity.findViewById<TextView>(R.id.textInputEditTextOldPassword).text = "Can.1234"
        AppTesting.waitFor("the form again") { "Kaydet" in AppTesting.screenTexts() }
        AppTesting.tap("Kaydet")
        AppTesting.waitFor("the success message") { "Şifren değiştirildi. Lütfen yeni şifrenle tekrar giriş yap." in AppTesting.screenTexts() }
        // Polls because the stored password changes only when the request completes.
        AppTesting.waitFor("the new password kept") { server.store.user("u4")!!.password == "Yeni.Sifre1" }
        // The old access token resolves to no user, so the change also ended the session.
        assertNull(server.store.userByAccessToken(login.accessToken))
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
