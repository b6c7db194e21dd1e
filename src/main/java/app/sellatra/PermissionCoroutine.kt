/*
 * Emits Loading, then the apiCall result of setPermissionRequest for chatId; unlike the sibling
 * calls, it sends no request body.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class PermissionCoroutine(private val repository: SellaTraRepository, private val chatId:String) {
    suspend operator fun invoke(scope: FlowCollector<NetworkResult<Any?>?>) {
        scope.emit(NetworkResult.Loading)

        scope.emit(repository.apiCall { repository.api.setPermissionRequest(chatId) })
    }
}
