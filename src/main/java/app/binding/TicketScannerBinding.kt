/*
 * Holds the scanner screen's views: the barcode scanner view, a flash toggle and a close button.
 * They are passed in already found, since there is no inflate or bind helper.
 */
package app.binding

import android.widget.Button
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Views of layout fragment_ticket_scanner; TicketScannerFragment.kt looks them up and builds this binding.
 */
class TicketScannerBinding(
    val rootView: ConstraintLayout,
    val buttonClose: Button,
    val imageButtonFlash: ImageButton,
    val zxingBarcodeScanner: DecoratedBarcodeView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
