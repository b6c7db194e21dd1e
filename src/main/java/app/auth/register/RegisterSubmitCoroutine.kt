/*
 * Emits a loading state first, then the result of repository.apiCall wrapping registerUser with
 * the given model. Collectors therefore see EmptyResult before the request's outcome.
 */
package app.auth.register

import com.dralerex.wellemex.ui.authentication.register.RegisterRequestModel
import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

/**
 * Coroutine body for submitting the registration flow in RegisterRepository.
 */
suspend fun FlowCollector<NetworkResult<*>>.registerSubmit(
    repository: RegisterRepository,
    model: RegisterRequestModel
) {
    emit(NetworkResult.EmptyResult)
    emit(repository.apiCall { repository.api.registerUser(model) })
}
