/*
 * A Robolectric test of the ticket screen opened by a ticket link. It starts the main activity
 * with a view intent for the link and waits for the ticket's masa. It then decodes the QR image
 * with ZXing and compares the decoded text with the expected ticket address. Finally it checks
 * that the directions and close buttons are enabled.
 */
package com.dralerex.wellemex.ui.profile.ticketdetail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.net.Uri
import com.dralerex.wellemex.AppTesting.signIn
import com.dralerex.wellemex.AppTesting.started
import com.dralerex.wellemex.ui.MainActivity
import com.dralerex.wellemex.AppTesting.texts
import com.dralerex.wellemex.AppTesting.waitFor
import com.dralerex.wellemex.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.ClassRule
import com.dralerex.wellemex.ServerRule

/** A ticket link (the seed's fixed ticket id) opens the ticket screen: the masa of the ticket and a QR that reads as the ticket's address. */
@RunWith(RobolectricTestRunner::class)
class TicketDetailActivityTest {

    /**
     * Decodes a QR bitmap to its text. ZXing's decode throws if it finds no code in the image.
     */
    private fun read(qr: Bitmap): String {
        // the same QR on a white quiet zone, as a camera would see it
        val framed = Bitmap.createBitmap(qr.width + 40, qr.height + 40, Bitmap.Config.ARGB_8888).apply { eraseColor(-1) }
        android.graphics.Canvas(framed).drawBitmap(qr, 20f, 20f, null)
        // Reads the framed image's ARGB pixels row by row, with a stride of one image width, as
        // RGBLuminanceSource expects.
        val pixels = IntArray(framed.width * framed.height).also { framed.getPixels(it, 0, framed.width, 0, 0, framed.width, framed.height) }
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(framed.width, framed.height, pixels)))).text
    }

    @Test
    fun showsTheMasaAndAQrOfTheTicket() {
        signIn("ayse@mail.test", "Ayse.1234")
        val app = RuntimeEnvironment.getApplication()
        // The package is set so the link resolves to this app's main activity, which routes it on
        // to the ticket screen.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("https://web.example/ticket/detail?ticketId=tk-m1-ayse")).setPackage(app.packageName)).setup()
        // started returns the ticket activity that the main activity launched from the link.
        val activity = started(TicketDetailActivity::class.java)
        waitFor("the ticket's masa") { "Moda sahil yürüyüşü" in texts(activity.window.decorView) }

        val qr = activity.findViewById<ImageView>(R.id.imageViewQrCode)
        assertEquals(View.VISIBLE, qr.visibility)
        // The drawable is cast to BitmapDrawable, so the test assumes the QR is set as a bitmap.
        assertEquals("https://tickets.example//bilet-sonuc/tk-m1-ayse", read((qr.drawable as BitmapDrawable).bitmap))
        // a finger reaches the directions and close buttons
        assertTrue(activity.findViewById<View>(R.id.buttonNavigate).isEnabled && activity.findViewById<View>(R.id.buttonClose).isEnabled)
    }

    companion object {
        @get:ClassRule @JvmStatic val server = ServerRule()
    }
}
