/*
 * Wraps a plain function as a dialog dismiss listener, calling it on each dismissal.
 */
package app.dialog

import android.content.DialogInterface

class DismissInvokeListener(private val action: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        action.invoke()
    }
}
