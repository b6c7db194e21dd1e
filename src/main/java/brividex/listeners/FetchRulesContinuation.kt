package brividex.listeners

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

/**
 * Emits EmptyResult before the request, then whatever safeCall returns for the rules call.
 */
suspend fun FlowCollector<NetworkResult<*>>.fetchRules(repository: BriviDexTwoRepository) {
    emit(NetworkResult.EmptyResult)
    emit(repository.safeCall { repository.api.getMasaRules() })
}
