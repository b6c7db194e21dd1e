/*
 * Emits EmptyResult as a loading signal, then the repository's apiCall result for the given page
 * and page size.
 */
package valrivan

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetworkResult<*>>.withdrawHistoryCoroutine(withdrawHistoryRepository: WithdrawHistoryRepository, page: Int, pageSize: Int){
    emit(NetworkResult.EmptyResult)
    emit(withdrawHistoryRepository.apiCall {
        withdrawHistoryRepository.api.userWithdrawHistory(page, pageSize)
    })
}
