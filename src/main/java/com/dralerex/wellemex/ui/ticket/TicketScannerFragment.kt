/*
 * Shows a QR scanner and passes the first decoded text to the ticket result screen as its ticket
 * id. createBinding checks that every required child of the layout exists before building the
 * binding. initView then sets up a CaptureManager on the barcode view, wires the torch toggle and
 * close button, and starts single-shot decoding. Resume, pause and destroy are forwarded to the
 * CaptureManager so the camera follows the fragment's lifecycle.
 */
package com.dralerex.wellemex.ui.ticket

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.ui2.BaseFragment
import app.binding.TicketScannerBinding
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.dralerex.wellemex.R
import extensions.visible
import androidx.viewbinding.ViewBindings

class TicketScannerFragment : BaseFragment<TicketScannerBinding>() {
    /**
     * Assigned only in initView; the lifecycle overrides read it, so initView must run first or
     * the lateinit access throws.
     */
    lateinit var capture: CaptureManager

    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): TicketScannerBinding {
        val view = inflater.inflate(R.layout.fragment_ticket_scanner, group, false)
        // missingId is advanced before each lookup so the thrown message names the first absent
        // child.
        var missingId = R.id.buttonClose
        val buttonClose: Button? = ViewBindings.findChildViewById(view, R.id.buttonClose)
        if (buttonClose != null) {
            missingId = R.id.imageButtonFlash
            val imageButtonFlash: ImageButton? = ViewBindings.findChildViewById(view, R.id.imageButtonFlash)
            if (imageButtonFlash != null) {
                // textView21 and textView22 must exist but are not kept in the binding.
                missingId = R.id.textView21
                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView21) != null) {
                    missingId = R.id.textView22
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.textView22) != null) {
                        missingId = R.id.zxing_barcode_scanner
                        val zxingBarcodeScanner: DecoratedBarcodeView? =
                            ViewBindings.findChildViewById(view, R.id.zxing_barcode_scanner)
                        if (zxingBarcodeScanner != null) {
                            return TicketScannerBinding(
                                view as ConstraintLayout,
                                buttonClose,
                                imageButtonFlash,
                                zxingBarcodeScanner
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView(binding: TicketScannerBinding, savedInstanceState: Bundle?) {
        binding.apply {
            // The intent is never started; it only carries the SCAN extras that
            // initializeFromIntent reads to limit decoding to QR codes.
            val integrator = Intent().apply {
                action = "com.google.zxing.client.android.SCAN"
                putExtra("SCAN_MODE", "QR_CODE_MODE")
                putExtra("SCAN_FORMATS", "QR_CODE")
            }

            capture = CaptureManager(requireActivity(), zxingBarcodeScanner).apply {
                initializeFromIntent(integrator, savedInstanceState)
                setShowMissingCameraPermissionDialog(true, "")
            }

            // hand the capture manager's own callback to its barcode view
            capture.decode()

            // Falls back to false when the fragment has no context, which hides the flash button.
            val hasFlash = context?.applicationContext?.packageManager
                ?.hasSystemFeature("android.hardware.camera.flash") ?: false

            if(hasFlash){
                imageButtonFlash.visible()
                imageButtonFlash.setBackgroundResource(R.drawable.round_flash_on_24)

                // The tag holds the torch state as a Boolean, starting at off; the click handler
                // casts it back to read and flip it.
                imageButtonFlash.tag = false
            }
            else{
                // INVISIBLE hides the button and stops its clicks while keeping its space in the
                // layout.
                imageButtonFlash.visibility = View.INVISIBLE
            }

            imageButtonFlash.setOnClickListener {
                // When the torch is on, it is switched off and the flash-on icon is shown;
                // otherwise the reverse, so the icon always offers the opposite of the current
                // state.
                if (imageButtonFlash.tag as Boolean) {
                    imageButtonFlash.setBackgroundResource(R.drawable.round_flash_on_24)

                    zxingBarcodeScanner.setTorchOff()
                    imageButtonFlash.tag = false
                } else {
                    imageButtonFlash.setBackgroundResource(R.drawable.round_flash_off_24)
                    zxingBarcodeScanner.setTorchOn()
                    imageButtonFlash.tag = true
                }
            }

            // hand scan results to the result screen
            // The scanned text is passed unchanged as the ticket id for the result screen.
            zxingBarcodeScanner.decodeSingle { result ->
                findNavController().navigate(
                    TicketScannerFragmentDirections.toTicketControlResult(ticketId = result.text)
                )
            }

            buttonClose.setOnClickListener {
                findNavController().navigateUp()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the manager's resources along with the fragment.
        capture.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resuming and pausing the manager opens and releases the camera as the fragment becomes
        // visible or hidden.
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }
}
