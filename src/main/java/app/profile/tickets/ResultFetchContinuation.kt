package app.profile.tickets

import com.dralerex.wellemex.ui.profile.tickets.ProfileTicketsRepo
import kotlinx.coroutines.CoroutineScope

internal class ResultFetchContinuation(
    private val repository: ProfileTicketsRepo,
    private val page: Int,
    private val limit: Int
) : suspend (CoroutineScope) -> Any? {
    /**
     * scope is unused. page and limit reach the API unchanged, wrapped by safeApiCall.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        repository.safeApiCall { repository.api.getProfileTickets(page, limit) }
}
