/*
 * Fetches one earnings page for requestParams and folds it into the view model's paging state. A
 * success either moves the afterRecord cursor or ends paging, appends the page's masas to
 * loadedItems, and publishes the response carrying the accumulated list. Other results are
 * published only on the first page, when afterRecord is null.
 */
package app.earnings

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.earnings.EarningsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun EarningsViewModel.getEarnings() = earningsRepository.fetchEarnings(requestParams)
    .flowOn(Dispatchers.IO)
    .collect { networkResult ->
        when (networkResult) {
            is NetworkResult.SuccessResult -> {
                val responseData = networkResult.data
                val masaCount = responseData.masas?.size ?: 0
                val nextPageToken = responseData.afterRecord

                // Keep paging only while a full page arrived together with a next cursor
                if (masaCount >= pageSize && nextPageToken != null && nextPageToken.isNotEmpty()) {
                    afterRecord = nextPageToken
                } else {
                    hasMorePages = false
                    afterRecord = null
                }

                loadedItems.addAll(responseData.masas ?: emptyList())

                // Replaces the page with a copy of everything loaded so far, so a second page of 5
                // after a first page of 20 publishes 25 items.
                responseData.masas = loadedItems.toList()

                mutableEarnings.value = networkResult
                isLoading = false
            }

            is NetworkResult.ErrorResult -> {
                isLoading = false
                if (afterRecord == null) {
                    mutableEarnings.value = networkResult
                }
            }

            else -> {
                if (afterRecord == null) {
                    mutableEarnings.value = networkResult
                }
            }
        }
    }
