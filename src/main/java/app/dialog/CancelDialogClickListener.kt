/*
 * Click listener that closes an AlertDialog: modes 0 and 1 cancel it, firing any cancel listener,
 * and every other mode only dismisses it.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class CancelDialogClickListener(
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> dialog.cancel()
            1 -> dialog.cancel()
            else -> {
                dialog.dismiss()
            }
        }
    }
}
