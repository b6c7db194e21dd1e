/*
 * Runs the register-OTP check as a flow body. Invoking it with a collector emits
 * NetworkResult.EmptyResult, then awaits repository.apiCall around validateRegisterOtp and emits
 * whatever that returns.
 */
package app.auth.register

import com.dralerex.wellemex.ui.authentication.register.PhoneValidationRequestModel
import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

class ValidatePhoneFlow(
    val repository: RegisterRepository,
    val model: PhoneValidationRequestModel
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.EmptyResult)
        val request = repository.apiCall { repository.api.validateRegisterOtp(model) }
        collector.emit(request)
    }
}
