/*
 * Click listener that cancels its AlertDialog on every click, whatever mode value it was built
 * with.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DialogCancelClickListener(
    private val dialog: AlertDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> dialog.cancel()
            else -> dialog.cancel()
        }
    }
}
