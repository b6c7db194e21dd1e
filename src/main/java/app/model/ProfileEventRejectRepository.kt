/*
 * Both suspend functions build a fresh action object from this repository and the arguments on
 * each call, then return that action's result. Null arguments are passed on as given.
 */
package app.model

import app.api.MasaApi
import app.api.NetworkResource

/**
 * Backend calls of the decline-a-join-request sheet: the decline reasons, and the decline itself
 * (which also reads the masa back for its new counts).
 */
class ProfileEventRejectRepository(val api: MasaApi) : NetworkResource() {

    suspend fun getDeclineReasons() = GetDeclineReasonsAction(this).getDeclineReasons()

    suspend fun rejectUser(userId: String?, masaId: String?, reason: String?, otherReason: String?) =
        RejectUserAction(this, userId, masaId, reason, otherReason).rejectUser()
}
