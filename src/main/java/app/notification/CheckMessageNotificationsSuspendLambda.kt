package app.notification

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult

class CheckMessageNotificationsSuspendLambda(val repository: StateHolder) {
    fun checkMessageNotifications() = flow {
        // EmptyResult comes first so collectors get a state before the call returns, and the call
        // runs only on collection.
        emit(NetworkResult.EmptyResult.instance)
        emit(repository.apiCall { repository.state.getUnseenChatCheck() })
    }
}
