/*
 * Covers a masa's organiser side under Robolectric: the manage sheet, cancelling, and the publish
 * flow from preview to detail. Sign-in goes through the shared AppTesting helper before the detail
 * is built, so open can wait for the manage label that only the organiser's detail shows. Sheets
 * raised by taps are fragments, reached with sheet after idling the main looper; plain dialogs
 * come from ShadowDialog. Every check on loaded data or server state comes after a wait, and the
 * store is changed under its own lock.
 */
package com.dralerex.wellemex.ui.masa.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.masa.cancel.CancelMasaFragment
import app.masa.detail.ManageMasaDialogFragment
import app.masa.detail.MasaPublishStatusDialogFragment
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.brividex.MasaModel
import com.dralerex.wellemex.ui.brividex.preview.MasaPreviewActivity
import com.dralerex.wellemex.ui.masa.edit.MasaEditActivity
import com.dralerex.wellemex.ui.ticket.TicketControlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Store
import stubs.server.TicketType
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The organiser's side of a masa's detail: the manage menu, cancelling it, publish status after publishing. */
@RunWith(RobolectricTestRunner::class)
class MasaOrganiserTest {

    /**
     * Read on each access: the application Robolectric creates for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The organiser must already be signed in, because the wait is for manage_masa and times out
     * if that label never shows.
     */
    private fun open(masaId: String): MasaDetailActivity {
        val intent = Intent(app, MasaDetailActivity::class.java).putExtra("MASA_ID_EXTRA_KEY", masaId)
        val detail = Robolectric.buildActivity(MasaDetailActivity::class.java, intent).setup().get()
        waitFor("the manage button") { detail.binding.buttonJoinNow.text == detail.getString(R.string.manage_masa) }
        return detail
    }

    /**
     * The reified T lets the fragment list be filtered by the sheet's class. idle() first runs the
     * transaction that adds the sheet, and single() fails on none or several.
     */
    private inline fun <reified T : DialogFragment> sheet(detail: MasaDetailActivity): T {
        shadowOf(Looper.getMainLooper()).idle()
        return detail.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** A full masa (a physical venue) still gives its organiser the menu with participants, approvals and ticket control. */
    @Test
    fun organiserManagesAFullMasa() {
        // approvals are offered for a masa with a ticket type that is not public
        synchronized(server.store) { server.store.masa("m1")!!.apply { quota = 2; ticketCategories = listOf(TicketType(1, "Davetli", fee = 0, isPublic = false)) } }
        // The store is changed before sign-in and open, so the detail loads the quota of 2 and the
        // non-public ticket type.
        signIn("mehmet@mail.test", "Mehmet.1234")
        val detail = open("m1")
        // Even though the masa is full, the organiser's button stays enabled, since it opens the
        // manage menu.
        assertTrue(detail.binding.buttonJoinNow.isEnabled)
        detail.binding.buttonJoinNow.performClick()
        val menu = sheet<ManageMasaDialogFragment>(detail).requireView()
        // The menu's labels are compared with their counts, so the participants and pending
        // approvals for m1 must match exactly.
        assertTrue(texts(menu).toString(), texts(menu).containsAll(listOf("Katılımcıları gör (2)", "Onay bekleyenler (1)", "Bilet kontrolü")))
        menu.findViewById<View>(R.id.textViewTicketControl).performClick()
        // Ticket control starts its own screen, read from the queue.
        assertEquals(TicketControlActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /** An empty reason is refused with the server's message; with one the masa is cancelled and the detail says so. */
    @Test
    fun organiserCancelsTheMasa() {
        signIn("zeynep@mail.test", "Zeynep.1234")
        val detail = open("m5")
        // The organiser's button opens the manage sheet, and its cancel entry opens the cancel
        // fragment.
        detail.binding.buttonJoinNow.performClick()
        sheet<ManageMasaDialogFragment>(detail).requireView().findViewById<View>(R.id.textViewCancelMasa).performClick()
        val cancel = sheet<CancelMasaFragment>(detail).requireView()
        // The first try is made with the reason empty; the refusal comes from the server and shows
        // as a dialog.
        cancel.findViewById<View>(R.id.buttonCancel).performClick()
        waitFor("the server's refusal") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "İptal nedenini yazın." in texts(it) } == true }
        // Only the refusal dialog is dismissed; the cancel fragment stays, so its view is reused
        // for the second try.
        ShadowDialog.getLatestDialog().dismiss()
        cancel.findViewById<TextView>(R.id.textInputEditTextReason).text = "Mekan kapandı"
        cancel.findViewById<View>(R.id.buttonCancel).performClick()
        // The detail reloads to masa_canceled; after that the button must be disabled and the
        // store must hold the reason.
        waitFor("the cancelled detail") { detail.binding.buttonJoinNow.text == detail.getString(R.string.masa_canceled) }
        assertFalse(detail.binding.buttonJoinNow.isEnabled)
        assertEquals("Mekan kapandı", server.store.masa("m5")!!.cancelReason)
    }

    /** Publishing a draft of a not yet accredited organiser opens the detail with the home-page criteria; its edit goes to the edit screen. */
    @Test
    fun publishedMasaShowsItsPublishStatus() {
        signIn("can@mail.test", "Can.1234")
        // a complete draft as the create wizard leaves it
        val at = java.time.Instant.now().plus(3, java.time.temporal.ChronoUnit.DAYS)
        // The start is three days ahead, matching startInDays, and the end is 7200 s (two hours)
        // later; both are formatted by the store.
        val draft = Store.Masa("d1", "Semt pazarı turu", organizerId = "u4", categoryId = 2, city = "İstanbul", startInDays = 3,
            venue = Store.Venue(1, "Kadıköy Salı Pazarı", lat = 40.99, lon = 29.03), status = "draft",
            startText = server.store.format(at), endText = server.store.format(at.plusSeconds(7200)))
        // Added under the lock; the draft is the store's own object, so the server's status change
        // can be read on it.
        synchronized(server.store) { server.store.masas += draft }
        val preview = Robolectric.buildActivity(MasaPreviewActivity::class.java,
            Intent(app, MasaPreviewActivity::class.java).putExtra("MASA_MODEL_EXTRA_KEY", MasaModel(id = draft.id, title = draft.title))).setup().get()
        // Publish asks for confirmation in a dialog, and that dialog's own publish button sends
        // it.
        preview.findViewById<View>(R.id.buttonPublish).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPublish).performClick()
        var started: Intent? = null
        // The intent is captured as it is read, since nextStartedActivity removes it from the
        // queue.
        waitFor("the published detail") { shadowOf(preview).nextStartedActivity?.also { started = it } != null }
        assertEquals("published", draft.status)
        // The detail is built from the intent the preview started, so it gets the extras that make
        // it show the share dialog awaited next.
        val detail = Robolectric.buildActivity(MasaDetailActivity::class.java, started).setup().get()
        waitFor("the share dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonHomePageCriteria).performClick()
        val status = sheet<MasaPublishStatusDialogFragment>(detail).requireView()
        assertTrue(texts(status).any { it.startsWith("Masanın ana sayfada görünmesi için en az 3 fotoğraf ekle") })
        status.findViewById<View>(R.id.buttonHomePageCriteria).performClick()
        // idle() lets the start of the edit screen run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MasaEditActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    companion object {
        /**
         * One server for the whole class, so a masa added or changed in one test stays in the
         * store for the others.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
