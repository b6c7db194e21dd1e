/*
 * Loads the first page of created events from the view model's repository and writes the outcome
 * into the view model's state and cached items. The communicationState flag is set for the whole
 * request, which makes the more-loader return early meanwhile. initialized takes the response's
 * hasMore, so it decides whether later more-loads may run.
 */
package app.profile.created

import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.created.ProfileCreatedEventsViewModel
import app.wellemex.common.MessageUiState
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

class ProfileCreatedEventsInitLoader(private val viewModel: ProfileCreatedEventsViewModel) {

    suspend operator fun invoke() {
        viewModel.communicationState.set(true)
        // Switches to progress 1 but carries over the current items, so a reload does not blank
        // the list.
        viewModel.state.update { ProfileCreatedEventsUiState(progress = 1, items = it.items) }
        when (val networkResult = viewModel.repository.getInitial()) {
            is NetworkResult.SuccessResult -> when (networkResult.data.allItems.isNotEmpty()) {
                true -> {
                    val data = networkResult.data
                    viewModel.initialized = data.hasMore
                    // Clearing first means the cache holds exactly this response instead of
                    // growing on a repeated init.
                    viewModel.items.clear()
                    viewModel.items.addAll(data.allItems)
                    viewModel.updateItems(data.allItems.map(::CreatedEventItemUiState))
                }
                else -> viewModel.state.update {
                    // An empty first page replaces the whole state, dropping old items and showing
                    // the create-event message at progress 0.
                    ProfileCreatedEventsUiState(
                        progress = 0,
                        emptyMessage = MessageUiState(message = viewModel.stringProvider.getStringResource(R.string.create_masa_message))
                    )
                }
            }
            is NetworkResult.ErrorResult -> viewModel.showError(networkResult.errorResponse)
            is NetworkResult.EmptyResult -> {}
            is NetworkResult.Loading -> {}
        }
        viewModel.communicationState.set(false)
    }
}
