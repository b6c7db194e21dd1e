/*
 * Cold flow emitting EmptyResult, then apiCall's result for leaveChatMasa with id.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

fun SellaTraRepository.leaveChatGroupSuspend(id: String) = flow {
    emit(NetworkResult.EmptyResult)
    emit(apiCall {
        api.leaveChatMasa(id)
    })
}
