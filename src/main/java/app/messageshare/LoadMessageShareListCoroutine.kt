package app.messageshare

import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareResponseModel
import com.dralerex.wellemex.ui.sellatra.settings.messageshare.MessageShareViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.NetworkResult

/**
 * EmptyResult is emitted before the call. Only a success updates hasMore and responses; on failure
 * the page goes back and isRefreshing is cleared so a later load asks for it again.
 */
internal suspend fun MessageShareViewModel.loadMessageShareList() {
    flow {
        emit(NetworkResult.EmptyResult)
        emit(
            repo.apiCall {
                repo.api.getPermissionRequests(
                    masaId = searchQuery,
                    page = page,
                    limit = pageSize,
                    status = sortOrder
                )
            }
        )
    }.flowOn(Dispatchers.IO)
        .collect {
        when (it) {
            is NetworkResult.SuccessResult -> {
                // A short page marks the end, e.g. pageSize 20 with 13 returned sets hasMore
                // false. A full page leaves it as it was.
                if ((it.data as MessageShareResponseModel).datas.size < pageSize) hasMore = false
                responses.value = it.data as MessageShareResponseModel
                isRefreshing = false
            }
            is NetworkResult.EmptyResult -> Unit
            else -> {
                if (page > 1) page--
                isRefreshing = false
            }
        }
    }
}
