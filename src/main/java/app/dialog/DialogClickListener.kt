/*
 * Click listener that cancels an AlertDialog and then forwards the click to an optional wrapped
 * listener.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DialogClickListener(
    private val dialog: AlertDialog,
    private val listener: View.OnClickListener?,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                dialog.cancel()
                // Mode 0 needs a non-null listener; a null one throws only after the dialog is
                // already cancelled.
                listener!!.onClick(view)
            }
            else -> {
                dialog.cancel()
                // Other modes skip forwarding when no listener was given.
                if (listener != null) listener.onClick(view)
            }
        }
    }
}
