package brividex.listeners

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

/**
 * Emits EmptyResult before the request, then whatever apiCall returns for the rules call.
 */
suspend fun FlowCollector<NetworkResult<List<String>>>.fetchRules(repository: BriviDexTwoRepository) {
    emit(NetworkResult.EmptyResult)
    emit(repository.apiCall { repository.api.getMasaRules() })
}
