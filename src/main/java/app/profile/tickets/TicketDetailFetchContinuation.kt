/*
 * Suspend function object that loads one ticket's detail by id through the repository's apiCall
 * wrapper. It ignores the scope argument.
 */
package app.profile.tickets

import com.dralerex.wellemex.ui.profile.tickets.TicketPagingSource
import kotlinx.coroutines.CoroutineScope
import com.dralerex.wellemex.ui.profile.ticketdetail.TicketDetailResponseModel
import retrofit2.Response

internal class TicketDetailFetchContinuation(
    private val repository: TicketPagingSource,
    private val ticketId: String
) : suspend (CoroutineScope) -> Any? {
    /**
     * Generic types are erased at runtime, so this cast checks only that the value is a Response.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.apiCall { repository.api.ticketDetail(ticketId) as Response<TicketDetailResponseModel> }
}
