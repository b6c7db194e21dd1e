package valrivan

import app.api.NetworkResult

suspend fun hq.c_2<NetworkResult<*>>.withdrawHistoryCoroutine(withdrawHistoryRepository: WithdrawHistoryRepository, page: Int, pageSize: Int){
    // EmptyResult goes out before the api call; the dialog treats it as loading.
    b(NetworkResult.EmptyResult.instance)
    b(withdrawHistoryRepository.safeApiCall {
        withdrawHistoryRepository.api.getWithdrawHistory(page, pageSize)
    })
}
