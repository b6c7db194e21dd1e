package app.masa.detail

import app.api.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

/**
 * Follows using the masa id, emitting an empty placeholder and then, after a 200 ms pause, the API
 * result.
 */
fun MasaDetailRepository.followUser(masaId: String) = flow {
    emit(NetworkResult.EmptyResult)
    delay(200L)
    emit(
        apiCall { api.followAttendee(masaId) }
    )
}
