package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of layout fragment_ticket_scanner; TicketScannerFragment.kt looks them up and builds this binding.
 */
class TicketScannerBinding(
    val rootView: ConstraintLayout,
    val buttonClose: View,
    val imageButtonFlash: View,
    val zxingBarcodeScanner: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
