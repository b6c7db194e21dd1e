/*
 * Puts two draft masas for a signed-in user straight into the server's store, opens the main
 * screen with the drafts extra and drives the sheet's rows by their titles. Delete must wait for
 * the confirmation before the server changes, and continue must start the wizard with the kept
 * draft's id.
 */
package app.drafts

import android.content.Intent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.ui.brividex.BriviDexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The drafts sheet lists the user's drafts from the server; delete asks first, then the server drops it; continue opens the wizard on it. */
@RunWith(RobolectricTestRunner::class)
class DraftsDialogFragmentTest {

    @Test
    fun deleteAsksFirstAndContinueOpensTheWizard() {
        val app = RuntimeEnvironment.getApplication()
        signIn("ayse@mail.test", "Ayse.1234")
        val store = server.store
        val ayse = store.users.first { it.email == "ayse@mail.test" }
        // Ids come from the title length, d-16 and d-11 here, so the two titles must differ in
        // length to get distinct ids. Each masa is added while holding the store's lock.
        val (keep, drop) = listOf("Kermes hazırlığı", "Eski taslak").map { title ->
            Store.Masa(id = "d-" + title.length, title = title, organizerId = ayse.id, categoryId = 2, city = "İstanbul",
                startInDays = 5, venue = Store.Venue(0, ""), status = "draft").also { synchronized(store) { store.masas += it } }
        }

        // setup drives the activity to resumed, and the extra makes it show the drafts sheet;
        // single() then fails unless exactly one such sheet was added.
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra("OPEN_DRAFTS_EXTRA_KEY", true)).setup().get()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<DraftsDialogFragment>().single()
        // Rows are looked up by title, so the test does not depend on list order.
        fun row(title: String): View =
            sheet.requireView().findViewById<RecyclerView>(R.id.recyclerViewDrafts).children.first { title in texts(it) }
        // Waits because the rows arrive only after the server has answered.
        waitFor("both drafts listed") { texts(sheet.requireView()).containsAll(listOf(keep.title, drop.title)) }

        row(drop.title).findViewById<View>(R.id.button_delete).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(texts(confirm.window!!.decorView).contains(app.getString(R.string.delete_draft_question)))
        // The draft is still in the store while the dialog is open, so nothing was deleted before
        // confirming.
        assertTrue("deleted before the confirmation", drop in store.masas)
        confirm.findViewById<View>(R.id.buttonDelete).performClick()
        // Waits for both the server's delete and the list dropping the row.
        waitFor("the draft gone from the server and the list") { drop !in store.masas && drop.title !in texts(sheet.requireView()) }

        row(keep.title).findViewById<View>(R.id.buttonContinue).performClick()
        // Reads the intent Robolectric recorded; the wizard is not actually launched.
        val wizard = shadowOf(app).nextStartedActivity
        assertEquals(BriviDexActivity::class.java.name, wizard.component!!.className)
        assertEquals(keep.id, wizard.getStringExtra("MASA_ID_EXTRA_KEY"))
        // Continue also dismisses the sheet, which happens asynchronously.
        waitFor("the sheet to close") { !sheet.isAdded }
    }

    companion object {
        /**
         * One server for the class; this test's drafts live in its shared store.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
