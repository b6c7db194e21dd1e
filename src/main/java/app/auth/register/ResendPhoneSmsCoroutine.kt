package app.auth.register

import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

/**
 * Coroutine body for resending the phone SMS in RegisterRepository.
 */
suspend fun FlowCollector<NetworkResult<*>>.resendPhoneSms(
    repository: RegisterRepository,
    phoneNumber: String
) {
    // Loading state precedes the call so the UI shows progress during the resend.
    emit(NetworkResult.EmptyResult)
    emit(repository.apiCall { repository.api.resendRegisterOtp(phoneNumber) })
}
