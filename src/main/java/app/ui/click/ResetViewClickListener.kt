/*
 * Dialog button that rebuilds the owner's content with initContentView(false), swaps it into any
 * current dialog, and restarts login when a request is pending.
 */
package app.ui.click

import android.content.DialogInterface

class ResetViewClickListener(@JvmField val owner: ConfirmDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        owner.initContentView(false).also { view ->
            owner.currentDialog?.setContentView(view)
            owner.currentRequest?.let { owner.startLogin(it) }
        }
    }
}
