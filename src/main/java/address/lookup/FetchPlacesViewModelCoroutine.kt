/*
 * Runs the autocomplete query on the IO dispatcher and stores the emitted prediction list in the
 * view model's mutable predictions. When the request fails nothing is emitted, so the previous
 * list stays.
 */
package address.lookup

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FetchPlacesViewModelCoroutine(
    private val viewModel: MapAddressViewModel,
    private val query: String
) {
    suspend fun run() =
        flow<List<AutocompletePrediction>?> { FetchPlacesCoroutine(viewModel.repository, query).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { viewModel.mutablePredictions.value = it }
}
