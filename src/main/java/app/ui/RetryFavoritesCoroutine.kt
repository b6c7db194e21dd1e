/*
 * Runs one paging step against the favourites view model. loadingState serves as a busy flag, and
 * isLoadingMore as the has-more flag that each successful result updates.
 */
package app.ui

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.favorites.FavoritesViewModel
import kotlinx.coroutines.flow.update

/**
 * Loads the next page of favourites when the list is scrolled to its end. It does nothing while
 * another load runs or when the last page said there is no more.
 */
class RetryFavoritesCoroutine(private val viewModel: FavoritesViewModel) {

    suspend operator fun invoke() {
        if (viewModel.loadingState.get() || !viewModel.isLoadingMore) return
        // Set before the suspending call, so a second invocation while the page loads returns at
        // the guard above.
        viewModel.loadingState.set(true)
        // Inline progress (4) under the list, keeping the rows shown.
        viewModel.stateFlow.update { it.copy(progress = 4) }
        when (val result = viewModel.repo.getMore()) {
            is NetworkResult.SuccessResult -> {
                // If hasMore is false, every later call returns at the guard.
                viewModel.isLoadingMore = result.data.hasMore
                // allItems holds every favourite loaded so far, so it replaces the list.
                viewModel.pendingFavorites.clear()
                viewModel.pendingFavorites.addAll(result.data.allItems)
                viewModel.refreshFavorites()
            }
            // A failed page keeps the rows already shown; scrolling again asks once more.
            else -> viewModel.stateFlow.update { it.copy(progress = 0) }
        }
        // Cleared only after the result is applied, so a scroll during the update cannot start an
        // overlapping load.
        viewModel.loadingState.set(false)
    }
}
