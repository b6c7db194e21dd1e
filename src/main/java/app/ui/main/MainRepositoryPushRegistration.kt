package app.ui.main

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

/**
 * Registers a push token as a flow that emits an empty placeholder, then the wrapped API result.
 */
fun MainRepository.registerPushNotification(token: String) = flow {
    emit(NetworkResult.EmptyResult)
    emit(
        apiCall {
            // The second argument is always sent as 0.
            api.registerNotification(token, 0)
        }
    )
}
