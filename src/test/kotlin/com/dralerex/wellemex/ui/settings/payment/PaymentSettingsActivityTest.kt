/*
 * Tests saving and deleting a payment card, starting from the settings screen's payment row. The
 * intent that row starts is replayed to build PaymentSettingsActivity, the add-card form is filled
 * in its fragment, and the saved card is checked both in the list and in server.store. Deletion
 * goes through a confirmation dialog whose button is found by walking that dialog's view tree.
 */
package com.dralerex.wellemex.ui.settings.payment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.settings.SettingsActivity
import com.dralerex.wellemex.ui.settings.payment.addcard.AddCardFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** From the settings' payment row, a user saves a card, sees it listed and deletes it after confirming. */
@RunWith(RobolectricTestRunner::class)
class PaymentSettingsActivityTest {

    @Test
    fun cardIsSavedListedAndDeleted() {
        signIn("ayse@mail.test", "Ayse.1234")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.linearLayoutPayment).performClick()
        // Builds the payment screen from the intent the payment row started, so any extras it
        // carries reach the activity.
        val payment = Robolectric.buildActivity(PaymentSettingsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val screen = payment.window.decorView
        // Waits for the empty-list text, so the check below is known to start from no saved cards.
        waitFor("the empty card list") { payment.getString(R.string.no_saved_card) in texts(screen) }

        payment.findViewById<View>(R.id.buttonAddCard).performClick()
        var form: View? = null
        waitFor("the new card form") { form = payment.supportFragmentManager.fragments.firstOrNull { it is AddCardFragment }?.view; form != null }
        form!!.findViewById<EditText>(R.id.textInputEditTextCardHolderName).setText("Ayşe Yılmaz")
        form!!.findViewById<EditText>(R.id.textInputEditTextCardNumber).setText("5555555555554444")
        form!!.findViewById<EditText>(R.id.textInputEditTextCardExpire).setText("08/29")
        form!!.findViewById<View>(R.id.buttonContinue).performClick()
        // The list shows only the last four digits, masked as "•••• •••• •••• 4444".
        waitFor("the saved card in the list") { "•••• •••• •••• 4444" in texts(screen) }
        // The store keeps the full number entered in the form, for u1's single card.
        assertEquals("5555555555554444", synchronized(server.store) { server.store.cards.single { it.userId == "u1" }.number })

        payment.findViewById<View>(R.id.buttonDelete).performClick()
        waitFor("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Finds the confirm button by its delete_caps text among all the dialog's views, because
        // it has no view id here.
        views(ShadowDialog.getLatestDialog().window!!.decorView)
            .first { it is TextView && it.text.toString() == payment.getString(R.string.delete_caps) }.performClick()
        // Waits until both the list row and the store entry are gone.
        waitFor("the card gone from the list and the server") {
            "•••• •••• •••• 4444" !in texts(screen) && synchronized(server.store) { server.store.cards.none { it.userId == "u1" } }
        }
    }

    /**
     * Flattens a view tree depth first, each parent before its children. A leaf view yields only
     * itself.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
