/*
 * Sends one flow collector the empty state and then the repository's wrapped result for a single
 * ticket.
 */
package app.ticket.ui

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult
import com.dralerex.wellemex.ui.ticket.TicketControlResponseModel
import retrofit2.Response
import ticketcontrol.TicketControlRepository

/**
 * Emits the empty state first, then the result of checking the ticket.
 */
class TicketControlCoroutine(
    private val repository: TicketControlRepository,
    private val ticketId: String
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.EmptyResult)
        // The value returned by repository.apiCall is emitted as is, so nothing follows the empty
        // state until the call finishes.
        collector.emit(repository.apiCall { repository.api.ticketControl(ticketId) as Response<TicketControlResponseModel> })
    }
}
