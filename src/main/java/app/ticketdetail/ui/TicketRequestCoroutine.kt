package app.ticketdetail.ui

import app.coroutines.IoDispatcher
import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailViewModel
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.flow.update

class TicketRequestCoroutine(private val model: TicketDetailViewModel) {
  suspend fun request() {
    val stateSource = model.stateSource
    // progress is cleared only on success. An error goes to showError, and an empty result leaves
    // the state untouched.
    stateSource.update { it.copy(progress = true) }
    val ticketId = model.ticketId

    when (val result = j_2.H0(IoDispatcher.io) { model.ticketsRepo.fetchTicketDetail(ticketId) }
    ) {
      is NetworkResult.SuccessResult -> {
        // The detail is kept on the model as well as in the state.
        model.ticketDetail = result.data
        stateSource.update {
          it.copy(ticketDetail = result.data, progress = false, errorMessage = null)
        }
      }

      is NetworkResult.ErrorResult -> model.showError(result.errorResponse)
      NetworkResult.EmptyResult -> null
    }
  }
}
