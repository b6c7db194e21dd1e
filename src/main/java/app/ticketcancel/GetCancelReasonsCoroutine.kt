/*
 * Fetches the cancellation reasons from the repository's API, wrapped by repo.apiCall into a
 * NetworkResult.
 */
package app.ticketcancel

import app.api.NetworkResult
import app.model.ProfileEventRejectRepository

class GetCancelReasonsCoroutine(
    private val repo: ProfileEventRejectRepository
) {
    suspend operator fun invoke(): NetworkResult<*> {
        return repo.apiCall {
            repo.api.getCancelReasons()
        }
    }
}
