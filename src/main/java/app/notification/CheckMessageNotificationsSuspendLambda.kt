/*
 * Cold flow that emits EmptyResult first, then the repository's wrapped unseen-chat check; each
 * collection repeats the call.
 */
package app.notification

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult
import notification.NotificationRepository

class CheckMessageNotificationsSuspendLambda(val repository: NotificationRepository) {
    fun checkMessageNotifications() = flow {
        emit(NetworkResult.EmptyResult)
        emit(repository.apiCall { repository.state.checkUnseenChat() })
    }
}
