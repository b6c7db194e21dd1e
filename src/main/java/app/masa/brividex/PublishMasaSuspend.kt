/*
 * Publishes the masa with the given id and forwards every emitted result, collected with IO
 * upstream, into the view model's submit state.
 */
package app.masa.brividex

import com.dralerex.wellemex.ui.brividex.BriviDexViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal suspend fun publishMasaSuspend(viewModel: BriviDexViewModel, masaId: String) {
    viewModel.repository.publishMasa(masaId)
        .flowOn(Dispatchers.IO)
        .collect { value ->
            viewModel.mutableSubmit.value = value
        }
}
