package app.masa.detail

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

/**
 * Cancels a masa for a given reason, emitting an empty placeholder before the wrapped API result.
 */
fun MasaDetailRepository.cancelMasa(masaId: String, reason: String) = flow {
    emit(NetworkResult.EmptyResult)
    emit(
        apiCall {
            api.cancelMasa(
                mapOf(
                    "masaId" to masaId,
                    "reason" to reason
                )
            )
        }
    )
}
