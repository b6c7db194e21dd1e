/*
 * Fetches the next page only when no request is running and more pages remain. It then replaces
 * eventList with the returned items and publishes them through loadEvents.
 */
package participated.data

import com.dralerex.wellemex.ui.profile.participated.PartipicatedEventsViewModel
import kotlinx.coroutines.flow.update
import app.api.NetworkResult

suspend fun PartipicatedEventsViewModel.requestMore() {
	try {
		if (_events.get())
			return

		if (!isLoading)
			return

		_events.set(true)
		// Clears any empty-list message while the page loads.
		_state.update { it.copy(emptyMessage = null) }

		val event = repository.getMore()
		if (event is NetworkResult.SuccessResult) {
			isLoading = event.data.hasMore

			val events = event.data.allItems
			eventList.clear()
			eventList.addAll(events)

			loadEvents()
		}
		_events.set(false)
	} catch (default: Exception) {
		_events.set(false)
		_state.update { it.copy() }
	}
}
