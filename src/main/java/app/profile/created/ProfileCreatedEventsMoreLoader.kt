/*
 * Fetches the next page of created events, and only when an init load reported more pages and no
 * other request holds communicationState. On success the cache is replaced with the response's
 * allItems and re-rendered. initialized takes hasMore, so a final page blocks further calls.
 */
package app.profile.created

import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

class ProfileCreatedEventsMoreLoader(private val viewModel: ProfileCreatedEventsViewModel) {

    suspend operator fun invoke() {
        // Returning before the flag is set leaves a running load's flag untouched.
        if (viewModel.communicationState.get() || !viewModel.initialized) return
        viewModel.communicationState.set(true)
        viewModel.state.update { ProfileCreatedEventsUiState(progress = 4, items = it.items) }
        when (val networkResult = viewModel.repository.getMore()) {
            is NetworkResult.SuccessResult -> {
                val data = networkResult.data
                viewModel.initialized = data.hasMore
                viewModel.items.clear()
                viewModel.items.addAll(data.allItems)
                viewModel.updateItems(data.allItems.map(::CreatedEventItemUiState))
            }
            is NetworkResult.ErrorResult -> {
                // Restores the list state so the load-more indicator does not stay set.
                viewModel.updateItems(viewModel.items.map(::CreatedEventItemUiState))
            }
            is NetworkResult.EmptyResult -> {}
            is NetworkResult.Loading -> {}
        }
        viewModel.communicationState.set(false)
    }
}
