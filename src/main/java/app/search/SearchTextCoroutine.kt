/*
 * Runs the autocomplete request for the trimmed query and puts its single result into the view
 * model's results.
 */
package app.search

import com.dralerex.wellemex.ui.search.SearchResponseModel
import com.dralerex.wellemex.ui.search.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.api.NetworkResult

suspend fun CoroutineScope.searchText(
    viewModel: SearchViewModel,
    trim: String,
) {
    val searchRepository = viewModel.searchRepository
    // flowOn moves only this upstream request onto IO; the collect block that sets the value runs
    // in the calling coroutine's context.
    flow<NetworkResult<*>> {
        searchAutoComplete(searchRepository, trim)
    }
        .flowOn(Dispatchers.IO)
        .collect { result ->
            viewModel.mutableResults.value = result as NetworkResult<SearchResponseModel>
        }
}
