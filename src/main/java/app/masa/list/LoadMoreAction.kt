/*
 * Requests the next page unless a load is already running or no more pages remain, then launches
 * loadMasaList in the view model's scope.
 */
package app.masa.list

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.masa.list.MasaListFragment
import kotlinx.coroutines.launch

class LoadMoreAction(val fragment: MasaListFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        if (viewModel.loading || !viewModel.hasMore) {
            return
        }

        viewModel.queryParams["limit"] = viewModel.pageSize.toString()
        // Set before launch so a second call arriving before the coroutine starts is turned away
        // by the check above.
        viewModel.loading = true
        viewModel.viewModelScope.launch {
            viewModel.loadMasaList()
        }
    }
}
