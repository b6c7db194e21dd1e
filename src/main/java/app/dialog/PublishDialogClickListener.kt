/*
 * Click listener that forwards a click to an optional wrapped listener and cancels an AlertDialog,
 * with the mode choosing the order and how a null listener is handled.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class PublishDialogClickListener : View.OnClickListener {
    private val mode: Int
    private val listener: View.OnClickListener?
    private val dialog: AlertDialog

    /**
     * Fixes mode 0, which calls the listener before cancelling and needs it to be non-null.
     */
    constructor(listener: View.OnClickListener?, dialog: AlertDialog) {
        this.mode = 0
        this.listener = listener
        this.dialog = dialog
    }

    constructor(dialog: AlertDialog, listener: View.OnClickListener?, mode: Int) {
        this.mode = mode
        this.dialog = dialog
        this.listener = listener
    }

    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                listener!!.onClick(view)
                dialog.cancel()
            }
            // Mode 1 cancels first and requires a listener; any mode other than 0 or 1 also
            // cancels first but skips a null listener.
            1 -> {
                dialog.cancel()
                listener!!.onClick(view)
            }
            else -> {
                dialog.cancel()
                listener?.onClick(view)
            }
        }
    }
}
