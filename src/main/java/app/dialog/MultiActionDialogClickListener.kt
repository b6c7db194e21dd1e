/*
 * Click listener that cancels an AlertDialog and forwards the click to a wrapped listener, with
 * the caller-supplied mode choosing the order.
 */
package app.dialog

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class MultiActionDialogClickListener : View.OnClickListener {
    private val mode: Int
    private val listener: View.OnClickListener?
    private val dialog: AlertDialog

    constructor(listener: View.OnClickListener?, dialog: AlertDialog, mode: Int) {
        this.mode = mode
        this.listener = listener
        this.dialog = dialog
    }

    /**
     * Differs from the other constructor only in argument order and in taking a non-null listener;
     * the mode is still stored as given.
     */
    constructor(dialog: AlertDialog, listener: View.OnClickListener, mode: Int) {
        this.mode = mode
        this.dialog = dialog
        this.listener = listener
    }

    override fun onClick(view: View) {
        // Mode 0 forwards first and skips a null listener; modes 1 and 2 cancel first; any other
        // mode forwards first; every mode except 0 needs a non-null listener.
        when (mode) {
            0 -> {
                listener?.onClick(view)
                this.dialog.cancel()
            }
            1 -> {
                this.dialog.cancel()
                listener!!.onClick(view)
            }
            2 -> {
                this.dialog.cancel()
                listener!!.onClick(view)
            }
            else -> {
                listener!!.onClick(view)
                this.dialog.cancel()
            }
        }
    }
}
