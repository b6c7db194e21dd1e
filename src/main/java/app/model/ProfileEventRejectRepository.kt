package app.model

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult

/**
 * Decline reasons and declining a join request (ProfileEventRejectUserViewModel), and the ticket
 * cancel reasons and cancelling (TicketCancelViewModel); calls go through NetworkResource.apiCall.
 */
class ProfileEventRejectRepository(val api: MasaApi) : NetworkResource() {

    suspend fun getDeclineReasons() = GetDeclineReasonsAction(this).getDeclineReasons()

    /** Declines the user's join request, then reads the masa's approval counts. */
    suspend fun approveUser(userId: String?, masaId: String?, reason: String?, otherReason: String?): NetworkResult<*> =
        RejectUserAction(this, userId, masaId, reason, otherReason).rejectUser()
}
