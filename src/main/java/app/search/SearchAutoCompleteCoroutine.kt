package app.search

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

/**
 * Emits exactly one result per call, with the request run inside safeCall.
 */
suspend fun FlowCollector<NetworkResult<*>>.searchAutoComplete(
    searchRepository: SearchRepository,
    trim: String,
) {
    emit(searchRepository.safeCall { searchRepository.api.autocompleteSearch(trim) })
}
