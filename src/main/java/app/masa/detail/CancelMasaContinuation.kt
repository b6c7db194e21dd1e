/*
 * Runs the repository's cancel call for one masa with its message on the IO dispatcher and writes
 * every emitted NetworkResult, unchanged, into the view model's followResultSource; invoke
 * suspends until that flow completes.
 */
package app.masa.detail

import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.api.NetworkResult

class CancelMasaContinuation(val viewModel: MasaDetailViewModel, val masaId: String, val message: String) {

    suspend fun invoke() =
        viewModel.repository.cancelMasa(masaId, message)
            .flowOn(Dispatchers.IO)
            .collect(CancelMasaCollector(viewModel))

    class CancelMasaCollector<T>(val viewModel: MasaDetailViewModel): FlowCollector<NetworkResult<T>> {
        override suspend fun emit(value: NetworkResult<T>) {
            viewModel.followResultSource.value = value
        }

    }
}
