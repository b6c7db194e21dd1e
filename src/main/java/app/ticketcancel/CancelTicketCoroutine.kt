package app.ticketcancel

import app.api.NetworkResult
import app.model.ProfileEventRejectRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class CancelTicketCoroutine(
    private val reason: String,
    private val repo: ProfileEventRejectRepository,
    private val ticketId: String
) {
    suspend operator fun invoke(): NetworkResult<*> {
        // The reason is sent as a bare JSON string, quoted and escaped by JSONObject, so abc becomes "abc".
        val requestBody: RequestBody = JSONObject.quote(reason).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        return repo.apiCall {
            repo.api.cancelTicket(
                masaId = ticketId,
                body = requestBody
            )
        }
    }
}
