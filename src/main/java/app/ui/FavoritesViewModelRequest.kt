/*
 * Loads the first page of favorites inside the view model's launch. The load raises the loading
 * flag and progress, replaces pendingFavorites on success, rebuilds the list and enables the
 * fragment's detail updates. On an error result or an exception, it calls showError.
 */
package app.ui

import com.dralerex.wellemex.ui.profile.favorites.FavoritesViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

fun FavoritesViewModel.request() {
    launch {
        try {
            loadingState.set(true)
            stateFlow.update { FavoritesUiState(progress = 1) }
            when (val result = repo.getInitial()) {
                is NetworkResult.SuccessResult -> {
                    // Whether a further page can be asked for.
                    isLoadingMore = result.data.hasMore
                    // Clearing first makes a repeated request replace the list rather than append
                    // to it.
                    pendingFavorites.clear()
                    pendingFavorites.addAll(result.data.allItems)
                    refreshFavorites()
                    hasPendingChanges = true
                }
                is NetworkResult.ErrorResult -> showError(result.errorResponse)
                else -> {}
            }
            loadingState.set(false)
        } catch (e: Exception) {
            showError(null)
        }
    }
}
