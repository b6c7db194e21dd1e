/*
 * Cold flow emitting EmptyResult first, then apiCall's result for the paged chat-detail request.
 */
package app.sellatra

import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

fun SellaTraRepository.getChatDetailSuspend(id: String, page: Int, limit: Int) = flow {
    emit(NetworkResult.EmptyResult)
    emit(apiCall {
        api.getChatDetail(id, page, limit)
    })
}
