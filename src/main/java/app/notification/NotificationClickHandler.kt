package app.notification

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.notification.NotificationModel
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import kotlinx.coroutines.launch

/**
 * Handles a notification item click reported by the [NotificationAdapter].
 *
 * Launches [ReadNotificationAction] to mark the notification as read on the server, sets its
 * read state locally and refreshes the item in the adapter.
 */
internal class NotificationClickHandler(
    private val adapter: NotificationAdapter,
    private val viewModelLazy: Lazy<NotificationsViewModel>
) : (Int, NotificationModel) -> Unit {
    override fun invoke(position: Int, data: NotificationModel) {
        val model = viewModelLazy.value
        val id = data.id
        // The server call runs in viewModelScope. The local read flag below is set immediately,
        // without waiting for its result.
        model.viewModelScope.launch { ReadNotificationAction(model, id)() }
        // The item is mutated in place, and notifyItemChanged rebinds only the row at position.
        data.read = true
        adapter.notifyItemChanged(position)
    }
}
