/*
 * Marks every notification as read through a cold flow that emits NetworkResult.EmptyResult, then
 * the result of repository.apiCall wrapping the update request; nothing runs until collected.
 */
package app.notification

import app.api.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import notification.NotificationRepository

class MarkAllReadAction(
    private val repository: NotificationRepository,
) {
    fun execute(): Flow<NetworkResult<out Any>> = flow {

        emit(NetworkResult.EmptyResult)

        // Delegate to the API
        emit(
            repository.apiCall {
                repository.state.updateAllNotificationsAsRead()
            }
        )
    }
}
