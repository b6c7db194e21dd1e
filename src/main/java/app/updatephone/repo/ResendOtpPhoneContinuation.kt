package app.updatephone.repo

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.updatephone.UpdatePhoneEmailModelResponseModel
import kotlinx.coroutines.CoroutineScope

/**
 * Returns the request wrapped by safeApiCall, not the raw API response.
 */
suspend fun UpdatePhoneEmailRepo.resendOtpPhone() = apiCall {
    resendOtpPhoneRequest()
}

/**
 * Asks for a new code, for use as a withContext block.
 */
class ResendOtpPhoneContinuation(private val repo: UpdatePhoneEmailRepo) :
    suspend (CoroutineScope) -> NetworkResult<UpdatePhoneEmailModelResponseModel> {
    override suspend fun invoke(scope: CoroutineScope) = repo.resendOtpPhone()
}
