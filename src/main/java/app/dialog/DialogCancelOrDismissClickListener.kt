/*
 * Click listener that closes an AlertDialog: mode 0 cancels it, firing any cancel listener, and
 * any other mode only dismisses it.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogCancelOrDismissClickListener(
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> dialog.cancel()
            else -> dialog.dismiss()
        }
    }
}
