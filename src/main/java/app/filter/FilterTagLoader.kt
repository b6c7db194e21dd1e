/*
 * Collects one tag-filter fetch for FilterTagViewModel into its paged tagItems list. Any result
 * other than Loading clears searchPending. A success resets the list on tagPage 0, appends items
 * after updateSelection, publishes through itemsMutable, and clears needsRefresh when a page is
 * empty or shorter than tagLimit.
 */
package app.filter

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.list.MasaListResponseModel
import com.dralerex.wellemex.ui.masa.list.TagFilterModel
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel
import kotlinx.coroutines.flow.FlowCollector

class FilterTagLoader(
    private val viewModel: FilterTagViewModel
) {
    suspend fun load() {
        viewModel.masaListRepository.fetchMasaList(viewModel.queryParams, null)
            .collect(object : FlowCollector<NetworkResult<*>> {
                override suspend fun emit(value: NetworkResult<*>) {
                    val result = value
                    // Only the Loading state keeps searchPending; every other result clears it.
                    if (result !is NetworkResult.Loading) {
                        viewModel.searchPending = false
                    }
                    if (result is NetworkResult.SuccessResult<*>) {
                        val currentList = viewModel.tagItems
                        // The payload is cast before the page-0 clear, so a wrong payload throws
                        // ClassCastException and leaves the list untouched.
                        val newList = result.data as MasaListResponseModel

                        if (viewModel.tagPage == 0) {
                            currentList.clear()
                        }

                        // EXTRACT TAGS FILTER
                        val newData =
                            newList.filters?.firstOrNull { it is TagFilterModel } as? TagFilterModel

                        // An empty or missing tag filter still publishes the current list on every
                        // page, so observers get a result even when nothing was added.
                        if (newData == null || newData.items.isEmpty()) {
                            viewModel.needsRefresh = false
                            viewModel.itemsMutable.value = NetworkResult.SuccessResult(currentList)
                        } else {
                            val newItems =
                                newData.items.map { FilterItemModel(it, isChecked = false) }

                            viewModel.updateSelection(newItems)

                            currentList.addAll(newItems)
                            viewModel.itemsMutable.value = NetworkResult.SuccessResult(currentList)
                            // Example: with tagLimit 30, a page of 30 items leaves needsRefresh as
                            // it was; a page of 29 clears it.
                            if (newItems.size < viewModel.tagLimit) viewModel.needsRefresh = false
                        }
                    }
                }
            })
    }

}
