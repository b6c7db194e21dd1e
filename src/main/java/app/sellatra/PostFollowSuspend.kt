/*
 * Cold flow emitting EmptyResult, then apiCall's result for following userId.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

fun SellaTraRepository.postFollowSuspend(userId: String) = flow {
    emit(NetworkResult.EmptyResult)
    emit(apiCall {
        api.followUser(userId)
    })
}
