/*
 * Suspend function object that requests one page of the user's tickets with the given page and
 * limit through the repository's apiCall wrapper. It ignores the scope argument.
 */
package app.profile.tickets

import com.dralerex.wellemex.ui.profile.tickets.TicketPagingSource
import kotlinx.coroutines.CoroutineScope

internal class ResultFetchContinuation(
    private val repository: TicketPagingSource,
    private val page: Int,
    private val limit: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.apiCall { repository.api.userTickets(page, limit) }
}
