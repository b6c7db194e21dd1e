/*
 * Drives the ticket detail screen under Robolectric against a test server that is shared by the
 * whole class. The helper signs in, takes a ticket from the server's store, opens its detail
 * activity, taps cancel and picks a reason on the sheet. Each test then taps save and polls that
 * same store object until its status reads Cancelled, then checks the stored reason. Both tests
 * run against one server, so each uses its own masa id and therefore a separate ticket.
 */
package app.ticketcancel

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.Ticket
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** From the ticket screen the holder cancels the ticket with a reason; the server then holds it cancelled. */
@RunWith(RobolectricTestRunner::class)
class CancelTicketFragmentTest {

    @Test
    fun cancelsTheTicketWithTheChosenReason() {
        val (ticket, sheet) = pickReason("m1", "Sağlık sorunu")
        // ProgressButton hands its click listener to its inner button
        sheet.findViewById<View>(R.id.progressButton).findViewById<View>(R.id.buttonSave).performClick()
        // The cancel request runs off the main thread, so the test polls the server's copy of the
        // ticket instead of checking right after the click.
        waitFor("the server to hold the ticket cancelled") { ticket.status == "Cancelled" }
        assertEquals("Sağlık sorunu", ticket.cancellationReason)
    }

    @Test
    fun sendsATypedReasonWithQuotesAsTyped() {
        val (ticket, sheet) = pickReason("m2", "Diğer")
        // The quotes and the comma are there to show that the reason reaches the store exactly as
        // it was typed, with no escaping and no splitting.
        sheet.findViewById<EditText>(R.id.editTextOtherReason).setText("Kızım \"ateşlendi\", gelemem")
        sheet.findViewById<View>(R.id.progressButton).findViewById<View>(R.id.buttonSave).performClick()
        waitFor("the server to hold the ticket cancelled") { ticket.status == "Cancelled" }
        assertEquals("Kızım \"ateşlendi\", gelemem", ticket.cancellationReason)
    }

    /** Ayşe opens her ticket for [masaId], then its cancel sheet, and picks [reason] among the server's reasons. */
    private fun pickReason(masaId: String, reason: String): Pair<Ticket, View> {
        signIn("ayse@mail.test", "Ayse.1234")
        // The server's threads also use the store, so this read holds the store's lock.
        // ensureTickets runs before the tickets are read, and first throws if user u1 has no
        // ticket for this masa.
        val ticket = synchronized(server.store) { server.store.ensureTickets(); server.store.tickets.first { it.userId == "u1" && it.masaId == masaId } }
        val intent = Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity::class.java)
            .putExtra("EXTRAS_PROFILE_TICKET_ID", ticket.id)
        // setup takes the activity through create, start and resume, with the ticket id in its
        // intent.
        val activity = Robolectric.buildActivity(TicketDetailActivity::class.java, intent).setup().get()
        // A non-null reservationId shows that the ticket has loaded, and only after that is the
        // cancel button tapped.
        waitFor("the ticket") { activity.viewModel.reservationId != null }
        activity.findViewById<View>(R.id.buttonCancel).performClick()

        var sheet: CancelTicketFragment? = null
        // The sheet is looked up by tag on every round because it may not have been added yet. The
        // wait ends only when a view tagged with the reason's text exists, which means the reasons
        // have come from the server.
        waitFor("the cancel sheet with the server's reasons") {
            sheet = activity.supportFragmentManager.findFragmentByTag("TicketCancelDialog") as? CancelTicketFragment
            sheet?.view?.findViewWithTag<View>(reason) != null
        }
        sheet!!.requireView().findViewWithTag<View>(reason).performClick()
        // The caller gets the store's own Ticket object, which the tests then poll for changes the
        // server makes.
        return ticket to sheet!!.requireView()
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
