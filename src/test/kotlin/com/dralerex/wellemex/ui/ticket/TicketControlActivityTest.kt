/*
 * Tests checking a ticket at the door without a camera. The test takes u1's m1 ticket from the
 * store and hands its id as a decoded QR result straight to the callback that
 * TicketScannerFragment registered on the BarcodeView. Navigation inside the activity's
 * NavHostFragment then moves to TicketResultFragment. The test checks that its message names the
 * masa and that the ticket's check count went up to one.
 */
package com.dralerex.wellemex.ui.ticket

import android.content.Intent
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** The organiser scans a ticket at the door; the result screen welcomes the holder and the server counts the check. */
@RunWith(RobolectricTestRunner::class)
class TicketControlActivityTest {

    @Test
    fun scannedTicketIsCheckedAndTheHolderWelcomed() {
        signIn("mehmet@mail.test", "Mehmet.1234")
        // ensureTickets runs before the lookup, so the u1 ticket for m1 exists when first searches
        // for it.
        val ticket = synchronized(server.store) { server.store.ensureTickets(); server.store.tickets.first { it.userId == "u1" && it.masaId == "m1" } }
        val activity = Robolectric.buildActivity(TicketControlActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), TicketControlActivity::class.java)).setup().get()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The cast holds only while the scanner is the nav host's start destination.
        val scanner = host.childFragmentManager.primaryNavigationFragment as TicketScannerFragment

        // the camera would hand its decoded QR to the callback the scanner registered with decodeSingle
        val barcodeView = scanner.requireView().findViewById<DecoratedBarcodeView>(R.id.zxing_barcode_scanner).barcodeView
        // Reads BarcodeView's private field "callback" through reflection, so a rename of that
        // field in the library breaks this line.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(barcodeView) as BarcodeCallback
        // The ticket id is the decoded text. The raw bytes, result points and source image are
        // left null.
        callback.barcodeResult(BarcodeResult(Result(ticket.id, null, null, BarcodeFormat.QR_CODE), null))

        // Waits for the result fragment to become the primary destination with a non-empty
        // message.
        waitFor("the result screen") { (host.childFragmentManager.primaryNavigationFragment as? TicketResultFragment)?.view?.findViewById<TextView>(R.id.messageText)?.text?.isNotEmpty() == true }
        val result = host.childFragmentManager.primaryNavigationFragment as TicketResultFragment
        // Passes the message itself as the assertion text, so a failure shows what the screen
        // said.
        assertTrue(result.viewBinding.messageText.text.toString(), result.viewBinding.messageText.text.contains("Moda sahil yürüyüşü"))
        // Reads the count on the ticket object taken from the store above, where exactly one check
        // is expected.
        assertEquals(1, ticket.checks)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
