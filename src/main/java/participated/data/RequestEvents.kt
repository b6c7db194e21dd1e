/*
 * Reloads the first page. It sets the busy flag, resets the UI state, then either replaces
 * eventList with the initial items and publishes them through loadEvents, or shows the error.
 */
package participated.data

import com.dralerex.wellemex.ui.profile.participated.PartipicatedEventsViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

suspend fun PartipicatedEventsViewModel.requestEvents() {
	try {
		_events.set(true)
		_state.update { PartipicatedEventUiState() }
		val eventsResponse = repository.getInitial()

		when (eventsResponse) {
			is NetworkResult.SuccessResult -> {
				// hasMore is kept in isLoading, which requestMore checks before it fetches further
				// pages.
				isLoading = eventsResponse.data.hasMore
				eventList.clear()
				eventList.addAll(eventsResponse.data.allItems)
				this.loadEvents()
			}
			is NetworkResult.ErrorResult -> {
				showError(eventsResponse.errorResponse)
			}
			else -> {}
		}
		_events.set(false)
	} catch (default: Exception) {
		showError(null)
	}
}
