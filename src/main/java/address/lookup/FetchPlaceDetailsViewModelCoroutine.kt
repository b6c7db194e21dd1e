/*
 * Runs the place-details fetch for one id on the IO dispatcher and stores the place in the view
 * model's mutable place. Any failure is caught, which leaves the stored place as it was.
 */
package address.lookup

import com.google.android.libraries.places.api.model.Place
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FetchPlaceDetailsViewModelCoroutine(
    private val viewModel: MapAddressViewModel,
    private val placeId: String
) {
    suspend fun run() =
        flow<Place> { FetchPlaceDetailsCoroutine(viewModel.repository, placeId).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { viewModel.mutablePlace.value = it }
}
