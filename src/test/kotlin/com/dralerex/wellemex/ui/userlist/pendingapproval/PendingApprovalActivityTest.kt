/*
 * Drives PendingApprovalActivity under Robolectric against a server rule shared by the whole
 * class. Each test signs in as a masa's organiser, opens the activity for that masa through the id
 * extra, waits for the pending row, acts on its buttons, and then checks both the server's store
 * and the list. Results of a click are always awaited through AppTesting.waitFor with a
 * description rather than asserted at once. The approve test expects the user to move from pending
 * to attendees. The reject test expects a submit with no reason to leave the request pending, and
 * a second submit, with the first reason chosen, to record that reason as the decline.
 */
package com.dralerex.wellemex.ui.userlist.pendingapproval

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dralerex.wellemex.R
import com.dralerex.wellemex.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The organiser sees the pending request for his masa and approves it; the server then holds the attendee. */
@RunWith(RobolectricTestRunner::class)
class PendingApprovalActivityTest {

    @Test
    fun organiserApprovesPendingRequest() {
        AppTesting.signIn("mehmet@mail.test", "Mehmet.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), PendingApprovalActivity::class.java)
            .putExtra(PendingApprovalActivity.MASA_ID_EXTRA_KEY, "m1")
        // setup() takes the activity through create, start, resume and visible, so the list view
        // exists and loading has begun before any wait.
        val activity = Robolectric.buildActivity(PendingApprovalActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The whole window's texts are searched rather than only the list's, so the title counts
        // wherever it is shown.
        AppTesting.waitFor("the pending request and the masa's title") {
            AppTesting.texts(activity.window.decorView).containsAll(listOf("Can Öztürk", "Moda sahil yürüyüşü"))
        }
        // Relies on the awaited request being the row at position 0.
        list.getChildAt(0).findViewById<View>(R.id.buttonApprove).performClick()
        // The server is checked before the list, so a row that vanishes without the server
        // accepting the approval still fails here.
        AppTesting.waitFor("the server to hold the approved attendee") { "u4" in server.store.masa("m1")!!.attendees }
        AppTesting.waitFor("the row to leave the list") { "Can Öztürk" !in AppTesting.texts(list) }
        // Checked after both waits: the user must also have left pending, not merely been added to
        // attendees.
        assertTrue("u4" !in server.store.masa("m1")!!.pending)
    }

    /** Reject: without a reason the sheet refuses and the request stays; with one the server records the decline. */
    @Test
    fun organiserRejectsOnlyWithAReason() {
        AppTesting.signIn("ayse@mail.test", "Ayse.1234")
        val intent = Intent(RuntimeEnvironment.getApplication(), PendingApprovalActivity::class.java)
            .putExtra(PendingApprovalActivity.MASA_ID_EXTRA_KEY, "m3")
        val activity = Robolectric.buildActivity(PendingApprovalActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        AppTesting.waitFor("the pending request") { "Zeynep Kaya" in AppTesting.texts(list) }
        list.getChildAt(0).findViewById<View>(R.id.buttonReject).performClick()
        var sheet: View? = null
        AppTesting.waitFor("the reasons") {
            // The sheet is looked up by its tag on every poll because it appears only after the
            // click; until its view exists, the null-safe chain makes the check false.
            sheet = (activity.supportFragmentManager.findFragmentByTag("ProfileEventRejectUserDialogFragment") as DialogFragment?)?.view
            sheet?.let { "Kontenjan doldu" in AppTesting.texts(it) } == true
        }
        // First submit, with no reason chosen.
        tap(sheet!!.findViewById(R.id.progressButton))
        AppTesting.waitFor("the missing-reason error") { activity.getString(R.string.reason_cannot_be_empty) in AppTesting.texts(sheet!!) }
        // The refused submit must not have reached the server: the request is still pending.
        assertTrue("u3" in server.store.masa("m3")!!.pending)
        // Expected count 3: two reasons from the server plus the app's "other" entry; 4 would mean
        // "other" had been added twice.
        assertEquals("the server's reasons and the app's own \"other\", once", 3,
            sheet!!.findViewById<ViewGroup>(R.id.layoutRadioButtonContainer).childCount)
        // The first entry is the reason whose text is expected below as the recorded decline.
        sheet!!.findViewById<ViewGroup>(R.id.layoutRadioButtonContainer).getChildAt(0).performClick()
        tap(sheet!!.findViewById(R.id.progressButton))
        // declined is keyed by masa id, then by user id; this waits for the entry before its text
        // is compared.
        AppTesting.waitFor("the server to record the decline") { server.store.declined["m3"]?.get("u3") != null }
        assertEquals("Kontenjan doldu", server.store.declined["m3"]!!["u3"])
        AppTesting.waitFor("the row to leave the list") { "Zeynep Kaya" !in AppTesting.texts(list) }
    }

    /** A ProgressButton takes its click on an inner view. */
    private fun tap(view: View): Boolean = if (view.hasOnClickListeners()) view.performClick()
        else (view as ViewGroup).let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
