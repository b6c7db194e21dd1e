/*
 * Dismiss listener that runs the supplied action each time the dialog closes, whether it was
 * cancelled or dismissed.
 */
package app.dialog

import android.content.DialogInterface
import com.dralerex.wellemex.ui.settings.deleteaccount.NavigateToMainAction

class DismissAccountListener(
    private val action: NavigateToMainAction
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        action.invoke()
    }
}
