/*
 * Emits EmptyResult first, so collectors can show a pending state. It then emits the result of the
 * wrapped confirmExternalLogin API call.
 */
package app.auth.register

import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.register.ConfirmExternalLoginRequestModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetworkResult<*>>.confirmExternalLoginCoroutine(
    repository: RegisterRepository,
    requestModel: ConfirmExternalLoginRequestModel
) {
    emit(NetworkResult.EmptyResult)
    val otpResult = repository.apiCall { repository.api.confirmExternalLogin(requestModel) }
    emit(otpResult)
}
