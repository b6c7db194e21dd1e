/*
 * Emits Loading, then the result of repository.apiCall wrapping removeMasaForUser for chatId, to
 * the collector.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class MasaArchiveCoroutine(private val repository: SellaTraRepository, private val chatId:String) {
    suspend operator fun invoke(scope: FlowCollector<NetworkResult<Any?>?>) {
        scope.emit(NetworkResult.Loading)
        scope.emit(repository.apiCall { repository.api.removeMasaForUser(chatId) })
    }
}
