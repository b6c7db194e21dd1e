/*
 * Runs one city-filter fetch for FilterCityViewModel and folds each emitted result into its paged
 * list. Any result other than Loading clears isLoading. A success replaces the list on page 0 or
 * appends to it on later pages, marks selections, publishes through itemsState, and clears hasMore
 * when the page runs short.
 */
package app.filter

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.list.CityFilterModel
import com.dralerex.wellemex.ui.masa.list.MasaListResponseModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel
import kotlinx.coroutines.flow.FlowCollector

class FilterCityLoader(
    private val viewModel: FilterCityViewModel
) {
    suspend fun load() {
        // Suspends until the repository's flow completes, so the caller's coroutine waits until
        // every result is handled.
        viewModel.masaListRepository.fetchMasaList(viewModel.queryParams, null)
            .collect(object : FlowCollector<NetworkResult<*>> {
                override suspend fun emit(value: NetworkResult<*>) {
                    val result = value

                    // Only the Loading state keeps isLoading; any other result, success or not,
                    // clears it.
                    if (result !is NetworkResult.Loading) {
                        viewModel.isLoading = false
                    }

                    if (result is NetworkResult.SuccessResult<*>) {
                        val currentList = viewModel.cityItems

                        if (viewModel.page == 0) {
                            currentList.clear()
                        }

                        // Throws ClassCastException if a success carries any other payload.
                        val responseData = result.data as MasaListResponseModel

                        // Takes the first CityFilterModel among the response filters; null filters
                        // give null, which is handled like an empty page.
                        val newData =
                            responseData.filters?.firstOrNull { it is CityFilterModel } as? CityFilterModel

                        if (newData == null || newData.items.isEmpty()) {
                            viewModel.hasMore = false
                            // An empty later page only clears hasMore; the existing list is not
                            // published again.
                            if (viewModel.page == 0) {
                                viewModel.itemsState.value = NetworkResult.SuccessResult(currentList)
                            }
                        } else {
                            val newItems =
                                newData.items.map { FilterItemModel(it, isChecked = false) }

                            viewModel.markSelected(newItems)

                            currentList.addAll(newItems)
                            viewModel.itemsState.value = NetworkResult.SuccessResult(currentList)
                            // Example: with limit 20, a page of 12 new items is short, so hasMore
                            // becomes false.
                            if (newItems.size < viewModel.limit) viewModel.hasMore = false
                        }
                    }
                }
            })
    }
}
