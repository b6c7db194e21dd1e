/*
 * Click listener that closes an AlertDialog: mode 0 only dismisses it, and every other mode
 * cancels it, firing any cancel listener.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissOrCancelClickListener(
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> dialog.dismiss()
            else -> dialog.cancel()
        }
    }
}
