/*
 * Cold flow that emits EmptyResult first, then the wrapped unread-notification check; nothing runs
 * until it is collected.
 */
package app.notification

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult
import notification.NotificationRepository

class CheckNotificationsSuspendLambda(val repository: NotificationRepository) {
    fun checkNotifications() = flow {
        emit(NetworkResult.EmptyResult)
        emit(repository.apiCall { repository.state.hasUnreadNotifications() })
    }
}
