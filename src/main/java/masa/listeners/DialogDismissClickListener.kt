/*
 * Closes the given dialog on a click; mode 0 and every other mode both just call dismiss.
 */
package masa.listeners

import android.app.Dialog
import android.view.View

class DialogDismissClickListener(
        private val dialog: Dialog,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (mode == 0) {
            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }
}
