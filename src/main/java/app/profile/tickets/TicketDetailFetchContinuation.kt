package app.profile.tickets

import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsRepo
import kotlinx.coroutines.CoroutineScope

internal class TicketDetailFetchContinuation(
    private val repository: ProfileTicketsRepo,
    private val ticketId: String
) : suspend (CoroutineScope) -> Any? {
    /**
     * scope is unused. The call is wrapped by safeApiCall like the list fetch.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.safeApiCall { repository.api.getTicketDetail(ticketId) }
}
