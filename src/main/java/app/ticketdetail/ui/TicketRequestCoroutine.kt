/*
 * Loads one ticket's detail into the view model's state. It sets progress to 1, fetches on the IO
 * dispatcher, and on success stores the data both in model.ticketDetail and in the state, clearing
 * progress and error.
 */
package app.ticketdetail.ui

import kotlinx.coroutines.Dispatchers
import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailViewModel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

class TicketRequestCoroutine(private val model: TicketDetailViewModel) {
  suspend fun request() {
    val stateSource = model.stateSource
    stateSource.update { it.copy(progress = 1) }
    val ticketId = model.ticketId

    // Only the repository call runs on IO; the state updates happen in the caller's context.
    when (val result = withContext(Dispatchers.IO) { model.ticketsRepo.fetchTicketDetail(ticketId) }
    ) {
      is NetworkResult.SuccessResult -> {
        model.ticketDetail = result.data
        stateSource.update {
          it.copy(ticketDetail = result.data, progress = 0, errorMessage = null)
        }
      }

      is NetworkResult.ErrorResult -> model.showError(result.errorResponse)
      NetworkResult.EmptyResult -> null
      NetworkResult.Loading -> null
    }
  }
}
