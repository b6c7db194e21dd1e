/*
 * invoke emits only EmptyResult and returns. The request's result comes from a separate step,
 * CancelJointRequestCoroutine, which a flow can run after this one.
 */
package app.masa.detail

import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs when the withdraw request for masaId starts: the sheet gets the loading state before the
 * request's result.
 */
class CancelJoinRequestStartAction(
    private val viewModel: MasaDetailViewModel,
    private val masaId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<Any>>) {
        collector.emit(NetworkResult.EmptyResult)
    }
}
