package app.notification

import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import kotlinx.coroutines.flow.collect

/**
 * Coroutine body that marks a single notification as read.
 *
 * Delegates to the repository's markRead, collecting the emitted result without acting on
 * the response.
 */
internal class ReadNotificationAction(
    private val viewModel: NotificationsViewModel,
    private val notificationId: String
) {
    suspend operator fun invoke() {
        // collect() with no action runs the flow to completion and discards every emitted result.
        viewModel.notificationsRepository.markRead(
            notificationId
        ).collect()
    }
}
