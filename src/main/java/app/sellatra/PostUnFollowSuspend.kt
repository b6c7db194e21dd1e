/*
 * Cold flow emitting EmptyResult, then apiCall's result for unfollowing userId.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

fun SellaTraRepository.postUnFollowSuspend(userId: String) = flow {
    emit(NetworkResult.EmptyResult)
    emit(apiCall {
        api.unfollowUser(userId)
    })
}
