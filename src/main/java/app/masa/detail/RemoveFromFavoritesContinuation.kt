/*
 * Removes the masa from favourites on the IO dispatcher and forwards each emitted result to
 * joinResultSource. Any success is replaced by SuccessResult(false), so observers get a fixed
 * false payload; every other result passes through unchanged.
 */
package app.masa.detail

import com.dralerex.wellemex.ui.masa.detail.MasaDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import app.api.NetworkResult

class RemoveFromFavoritesContinuation(val viewModel: MasaDetailViewModel, val masaId: String) {

    suspend fun invoke() =
        viewModel.repository.removeFromFavorites(masaId)
            .flowOn(Dispatchers.IO)
            .collect(RemoveFromFavoritesCollector(viewModel))

    class RemoveFromFavoritesCollector<T : Any>(val viewModel: MasaDetailViewModel): FlowCollector<NetworkResult<T>> {
        override suspend fun emit(value: NetworkResult<T>) {
            // The star projection matches a success whatever its payload type.
            if (value is NetworkResult.SuccessResult<*>)
                viewModel.joinResultSource.value = NetworkResult.SuccessResult(false)
            else viewModel.joinResultSource.value = value
        }

    }
}
