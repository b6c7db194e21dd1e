/*
 * invoke suspends until repository.apiCall finishes cancelJoinRequest, then emits the wrapped
 * result once; it emits no loading value of its own.
 */
package app.masa.detail

import app.api.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Withdraws the user's join request for masaId and emits the call's result.
 */
class CancelJointRequestCoroutine(
    private val repository: MasaDetailRepository,
    private val masaId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Any>>) {
        collector.emit(repository.apiCall { repository.api.cancelJoinRequest(masaId) })
    }
}
