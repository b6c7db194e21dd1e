package app.masa.detail

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

/**
 * Cold flow for one attendee page: it emits an empty placeholder, then the wrapped API result, and
 * makes the request only when collected.
 */
fun MasaDetailRepository.getMasaAttendees(masaId: String, page: Int, size: Int) = flow {
    emit(NetworkResult.EmptyResult)
    emit(
        apiCall {
            api.masaUsers(
                masaId = masaId,
                page = page,
                limit = size
            )
        }
    )
}
