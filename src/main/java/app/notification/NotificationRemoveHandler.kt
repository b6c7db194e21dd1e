package app.notification

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.notification.NotificationModel
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import kotlinx.coroutines.launch

/**
 * Removal callback taking a list position and a notification. It launches the server-side delete
 * in the view model's scope and removes the row from the adapter straight away.
 */
class NotificationRemoveHandler(
    val adapter: NotificationAdapter,
    val viewModelDelegate: Lazy<NotificationsViewModel>
) : Function2<Int, NotificationModel, Unit> {

    override fun invoke(position: Int, model: NotificationModel) {
        // The Lazy delegate resolves the view model on first use, not when the handler is built.
        val viewModel = viewModelDelegate.value
        val notificationId = model.id
        viewModel.viewModelScope.launch {
            ViewModelDeleteAction(viewModel, notificationId).execute()
        }
        // The row is removed without waiting for the launched deletion to complete, so the list
        // updates at once whatever the delete's outcome.
        adapter.removeItem(position)
        adapter.notifyItemRemoved(position)
    }
}
