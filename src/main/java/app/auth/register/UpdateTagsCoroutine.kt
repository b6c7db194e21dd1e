/*
 * Emits a loading state, then serializes the tag id list into a JSON request body with
 * repository.mapper. It then emits apiCall's result for updateInterests with that body.
 */
package app.auth.register

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Coroutine body for updating the user's tags in RegisterRepository.
 */
suspend fun FlowCollector<NetworkResult<*>>.updateTags(
    repository: RegisterRepository,
    tagIds: List<Int>
) {
    emit(NetworkResult.EmptyResult)
    // The body is built after EmptyResult is emitted, so a serialization failure is thrown after
    // collectors have already seen loading.
    val body = repository.mapper.writeValueAsString(tagIds)
        .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    emit(repository.apiCall { repository.api.updateInterests(body) })
}
