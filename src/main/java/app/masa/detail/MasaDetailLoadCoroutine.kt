package app.masa.detail

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

/**
 * Loads one masa's detail as a flow that emits an empty placeholder, then the wrapped API
 * response.
 */
fun MasaDetailRepository.getMasaDetail(masaId: String) = flow {
    emit(NetworkResult.EmptyResult)
    emit(
        apiCall { api.masaDetail(masaId) }
    )
}
