/*
 * Closes the given dialog on any click; both branches of kind make the same dismiss call.
 */
package app.ui.masa

import android.app.Dialog
import android.view.View

class DialogDismissListener(
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
