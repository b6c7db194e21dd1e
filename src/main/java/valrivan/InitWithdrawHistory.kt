/*
 * Runs the withdrawal-history request for the current page on the IO dispatcher and writes each
 * emitted result into the view model on the collecting coroutine. Items pile up in viewModel.items
 * across calls, so observers always receive the full list loaded so far.
 */
package valrivan

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryResponseModel
import com.dralerex.wellemex.ui.profile.earnings.withdrawhistory.WithdrawHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Requests the view model's current page and publishes every item loaded so far. A page shorter
 * than pageSize is the last one.
 */
@Suppress("UNCHECKED_CAST")
suspend fun initWithdrawHistory(viewModel: WithdrawHistoryViewModel) {
    flow {
        withdrawHistoryCoroutine(viewModel.withdrawHistoryRepository, viewModel.page, viewModel.pageSize)
    }
        .flowOn(Dispatchers.IO)
        .collect { result ->
            when (result) {
                is NetworkResult.EmptyResult -> viewModel.mutableState.value = result
                is NetworkResult.SuccessResult -> {
                    val response = result.data as WithdrawHistoryResponseModel
                    val pageItems = response.items.orEmpty()
                    // With a pageSize of 20, a page of 20 keeps hasMore true, and a page of 7 sets
                    // it false. A full last page therefore costs one more request, which comes
                    // back empty.
                    viewModel.hasMore = pageItems.size >= viewModel.pageSize
                    // Appended, not replaced, so the items of earlier pages stay.
                    viewModel.items.addAll(pageItems)
                    // Observers get the whole list, not just the newest page.
                    response.items = viewModel.items.toList()
                    viewModel.isLoading = false
                    viewModel.mutableState.value = NetworkResult.SuccessResult(response)
                }
                else -> {
                    // Any other result, such as a failure, clears isLoading and is published as it
                    // is, while the items loaded so far remain in viewModel.items.
                    viewModel.isLoading = false
                    viewModel.mutableState.value = result as NetworkResult<WithdrawHistoryResponseModel>
                }
            }
        }
}
