/*
 * Sends a decline for one user as a JSON request body and, once that call succeeds, looks up the
 * event for masaId and returns its masa wrapped in a success result. Only the first call decides
 * between success and error. Any failure in the follow-up lookup, whether an error result or a
 * thrown exception, still ends as a success carrying null data.
 */
package app.model

import android.util.Log
import app.api.ErrorResponseModel
import app.api.NetworkResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class RejectUserAction(
    private val repository: ProfileEventRejectRepository,
    private val userId: String?,
    private val masaId: String?,
    private val reason: String?,
    private val otherReason: String?
) {

    /**
     * Catching Throwable lets any failure of the follow-up lookup be logged and turned into a null
     * success instead of escaping the call.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun rejectUser(): NetworkResult<*> {
        // Step 1: Reject User
        val requestBody = JSONObject()
            .apply {
                // JSONObject.put with a null value removes the key, so null parameters are left
                // out of the body rather than sent as JSON null.
                put("userId", userId)
                put("masaId", masaId)
                put("reason", reason)
                put("otherReason", otherReason)
            }
            .toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())

        return when (val result = repository.apiCall {
            repository.api.declineJoinRequest(requestBody)
        }) {
            is NetworkResult.SuccessResult -> {
                // Reached only after the decline succeeded; when masaId is null the lookup is
                // skipped and a success with null data is returned.
                try {
                    // Step 2: Get Pending Approval
                    masaId?.let { id ->
                        val approvalResult = repository.apiCall {
                            repository.api.masasUserParticipates(id, 0, 0)
                        }

                        when (approvalResult) {
                            is NetworkResult.SuccessResult -> {
                                // An error from the lookup and a response with no masa both end up
                                // as SuccessResult(null).
                                approvalResult.data.masa?.let { masa ->
                                    NetworkResult.SuccessResult(
                                        masa
                                    )
                                } ?: NetworkResult.SuccessResult(
                                    null
                                )
                            }

                            else -> NetworkResult.SuccessResult(
                                null
                            )
                        }
                    } ?: NetworkResult.SuccessResult(null)
                } catch (e: Throwable) {
                    Log.e("tryCatch", "", e)
                    NetworkResult.SuccessResult(null)
                }
            }

            is NetworkResult.ErrorResult -> {
                // Passes the server's error response through in a new ErrorResult.
                NetworkResult.ErrorResult(result.errorResponse)
            }

            else -> {
                // Any other NetworkResult type becomes an error built from a new
                // ErrorResponseModel with an empty validation map and a null code.
                NetworkResult.ErrorResult(
                    ErrorResponseModel(
                        title = "",
                        detail = "",
                        validation = hashMapOf(),
                        code = null
                    )
                )
            }
        }
    }
}
