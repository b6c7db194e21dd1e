package app.ui

import com.dralerex.wellemex.ui.profile.favorites.FavoritesViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult
import uistate.ProgressState

fun FavoritesViewModel.request() {
    launchRequest {
        try {
            loading.setLoading(true)
            mutableState.update { FavoritesUiState(progress = ProgressState.VISIBLE) }
            when (val result = repository.getFavorites()) {
                is NetworkResult.Success -> {
                    nextPage = result.data.nextPage
                    // The list is cleared first, so a repeated request replaces the items instead
                    // of appending duplicates.
                    pendingFavorites.clear()
                    pendingFavorites.addAll(result.data.items)
                    refreshFavorites()
                    // This is set only after a successful load, which lets the fragment apply
                    // detail changes.
                    hasPendingChanges = true
                }
                is NetworkResult.Error -> handleError(result.error)
                is NetworkResult.Loading -> {}
            }
            loading.setLoading(false)
        } catch (e: Exception) {
            handleError(null)
        }
    }
}
