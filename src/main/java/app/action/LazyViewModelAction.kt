/*
 * Lets a dialog button reach a view model without creating it until the button is pressed.
 */
package app.action

import android.view.View
import com.dralerex.wellemex.ui.notification.NotificationsViewModel

/**
 * Click listener that acts on a view model reached through its Lazy, resolved only on the click;
 * [kind] selects the action. Kind 1 is the retry of the notification inbox's network error dialog.
 */
class LazyViewModelAction(private val viewModelLazy: Lazy<*>, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any kind other than 1 does nothing; for kind 1 the Lazy's value is read here, creating
        // the view model on the first click.
        when (kind) {
            1 -> (viewModelLazy.value as NotificationsViewModel).refreshNotifications()
        }
    }
}
