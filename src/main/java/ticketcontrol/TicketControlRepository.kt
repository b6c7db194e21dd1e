/*
 * Builds a cold flow whose body runs TicketControlCoroutine with this repository and the ticket
 * id. The flow's collector is passed in, so the coroutine emits its results straight into it.
 */
package ticketcontrol

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import app.ticket.ui.TicketControlCoroutine
import com.dralerex.wellemex.ui.ticket.TicketControlResponseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Checks scanned tickets at the door (the organiser's ticket control).
 */
class TicketControlRepository(val api: MasaApi) : NetworkResource() {

    /**
     * Emits EmptyResult while the check runs, then the result of checking ticketId.
     */
    @Suppress("UNCHECKED_CAST")
    fun ticketControl(ticketId: String): Flow<NetworkResult<TicketControlResponseModel>> =
        flow<NetworkResult<*>> {
            // Nothing is requested until the flow is collected, and each new collection runs the
            // check again.
            TicketControlCoroutine(this@TicketControlRepository, ticketId)(this)
        } as Flow<NetworkResult<TicketControlResponseModel>>
}
