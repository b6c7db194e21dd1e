/*
 * Loads themes by category, emitting an empty result first as a loading signal and then the
 * repository's result.
 */
package app.auth.register

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class TagsLoader(private val repository: RegisterRepository) {
    suspend fun load(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.EmptyResult)

        val result = repository.apiCall { repository.api.getThemesByCategory() }
        collector.emit(result)
    }
}
