/*
 * Tests the account deletion screen. The delete button first asks for confirmation, and cancelling
 * ("Vazgeç") leaves u3 in the store. Confirming with "Sil" makes the server drop u3, and the
 * screen then shows the done message. Every step is polled, because the dialog and the server call
 * are asynchronous.
 */
package com.dralerex.wellemex.ui.settings.deleteaccount

import android.view.View
import com.dralerex.wellemex.AppTesting
import com.dralerex.wellemex.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** Delete asks first (giving up keeps the account); confirming makes the server delete the account. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountActivityTest {

    @Test
    fun deletesTheAccountAfterConfirmation() {
        AppTesting.signIn("zeynep@mail.test", "Zeynep.1234")
        val activity = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.buttonDelete).performClick()
        AppTesting.waitFor("the question") { "Hesabını silmek istediğine emin misin? Bu işlem geri alınamaz." in AppTesting.screenTexts() }
        AppTesting.tap("Vazgeç")
        // u3 is the account signed in above, still present after cancelling.
        assertNotNull(server.store.user("u3"))
        activity.findViewById<View>(R.id.buttonDelete).performClick()
        // Waits for the confirm button label, so the second dialog is showing before it is tapped.
        AppTesting.waitFor("the question") { "Sil" in AppTesting.screenTexts() }
        AppTesting.tap("Sil")
        // Polls the store, since the delete request runs off the main thread.
        AppTesting.waitFor("the server to delete the account") { server.store.user("u3") == null }
        AppTesting.waitFor("the done message") { "Hesabın silindi." in AppTesting.screenTexts() }
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
