/*
 * Deletes one notification by id as a cold flow: each collection first emits
 * NetworkResult.EmptyResult, then the value repository.apiCall returns for the delete request.
 */
package app.notification

import app.api.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import notification.NotificationRepository

class DeleteNotificationAction(
    private val repository: NotificationRepository,
    private val notificationId: String,
) {
    fun execute(): Flow<NetworkResult<out Any>> = flow {

        emit(NetworkResult.EmptyResult)

        // Delegate to the API
        emit(
            repository.apiCall {
                repository.state.deleteNotification(notificationId)
            }
        )
    }
}
