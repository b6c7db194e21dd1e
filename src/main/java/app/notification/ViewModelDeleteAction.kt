/*
 * Runs the delete flow for notificationId with its upstream on Dispatchers.IO, suspending until it
 * completes and discarding every emitted result, so callers get no outcome.
 */
package app.notification

import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

class ViewModelDeleteAction(
    private val viewModel: NotificationsViewModel,
    private val notificationId: String,
) {
    suspend fun execute() {
        DeleteNotificationAction(viewModel.notificationsRepository, notificationId)
            .execute()
            .flowOn(Dispatchers.IO)
            .collect()
    }
}
