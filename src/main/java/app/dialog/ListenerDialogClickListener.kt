/*
 * Click listener that pairs an AlertDialog with a wrapped click listener; the constructor used
 * sets the mode, which fixes whether forwarding or cancelling happens first.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.masa.detail.ProfileClickListener

internal class ListenerDialogClickListener : View.OnClickListener {
    private val mode: Int
    private val listener: View.OnClickListener?
    private val dialog: AlertDialog

    /**
     * Mode 0: the listener may be null and, when present, runs before the dialog is cancelled.
     */
    constructor(listener: View.OnClickListener?, dialog: AlertDialog) {
        this.mode = 0
        this.listener = listener
        this.dialog = dialog
    }

    /**
     * Mode 1: the ProfileClickListener, stored as a plain View.OnClickListener, runs after the
     * dialog is cancelled.
     */
    constructor(dialog: AlertDialog, listener: ProfileClickListener) {
        this.mode = 1
        this.dialog = dialog
        this.listener = listener
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                listener?.onClick(view)
                this.dialog.cancel()
            }
            else -> {
                this.dialog.cancel()
                listener!!.onClick(view)
            }
        }
    }
}
