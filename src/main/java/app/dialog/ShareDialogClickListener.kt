/*
 * Click listener that cancels an AlertDialog and forwards the click to a required wrapped
 * listener, in an order set by the constructor used.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.main.ActionClickListener

internal class ShareDialogClickListener : View.OnClickListener {
    private val mode: Int
    private val listener: View.OnClickListener
    private val dialog: AlertDialog

    /**
     * Mode 0: the wrapped listener handles the click before the dialog is cancelled.
     */
    constructor(listener: View.OnClickListener, dialog: AlertDialog) {
        this.mode = 0
        this.listener = listener
        this.dialog = dialog
    }

    /**
     * Mode 1: the ActionClickListener, stored as a View.OnClickListener, runs only after the
     * dialog is cancelled.
     */
    constructor(dialog: AlertDialog, listener: ActionClickListener) {
        this.mode = 1
        this.dialog = dialog
        this.listener = listener
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                listener.onClick(view)
                dialog.cancel()
            }
            else -> {
                this.dialog.cancel()
                listener.onClick(view)
            }
        }
    }
}
