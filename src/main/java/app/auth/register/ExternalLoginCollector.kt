/*
 * Runs the external login request for the given model. It first emits an empty result so the
 * collector can show progress, then emits whatever result the repository returns, success or
 * error.
 */
package app.auth.register

import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.ExternalLoginRequestModel
import kotlinx.coroutines.flow.FlowCollector

class ExternalLoginCollector(private val repository: RegisterRepository, private val model: ExternalLoginRequestModel) {
    suspend fun collect(collector: FlowCollector<NetworkResult<*>>) {
        collector.emit(NetworkResult.EmptyResult)
        val result = repository.apiCall { repository.api.externalLogin(model) }
        collector.emit(result)
    }
}
