/*
 * Dismiss listener that calls the supplied function each time the dialog it is attached to is
 * dismissed.
 */
package app.dialog

import android.content.DialogInterface

internal class DismissActionListener(
    private val action: () -> Unit
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        action.invoke()
    }
}
