/*
 * Loads one page of the notification inbox as a cold flow that emits NetworkResult.EmptyResult
 * first and then whatever repository.apiCall returns for the inbox request.
 */
package app.notification

import app.api.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import notification.NotificationRepository
import com.dralerex.wellemex.ui.notification.NotificationResponseModel

class FetchNotificationsAction(
    private val repository: NotificationRepository,
    private val offset: Int,
    private val limit: Int,
) {
    fun execute(): Flow<NetworkResult<NotificationResponseModel>> = flow {

        emit(NetworkResult.EmptyResult)

        // Delegate to the API
        emit(
            repository.apiCall {
                // The offset and limit pass through unchanged, with no range check here.
                repository.state.getNotificationInbox(offset, limit)
            }
        )
    }
}
