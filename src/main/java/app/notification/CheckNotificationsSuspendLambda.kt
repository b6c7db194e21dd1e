package app.notification

import kotlinx.coroutines.flow.flow
import app.api.NetworkResult

class CheckNotificationsSuspendLambda(val repository: StateHolder) {
    fun checkNotifications() = flow {
        // EmptyResult comes first so collectors get a state before the call returns, and the call
        // runs only on collection.
        emit(NetworkResult.EmptyResult.instance)
        emit(repository.apiCall { repository.state.hasUnreadNotifications() })
    }
}
