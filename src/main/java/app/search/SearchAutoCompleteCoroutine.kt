package app.search

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

/**
 * Emits exactly one result per call, with the request run inside apiCall.
 */
suspend fun FlowCollector<NetworkResult<*>>.searchAutoComplete(
    searchRepository: SearchRepository,
    trim: String,
) {
    emit(searchRepository.apiCall { searchRepository.api.searchAutoComplete(trim) })
}
