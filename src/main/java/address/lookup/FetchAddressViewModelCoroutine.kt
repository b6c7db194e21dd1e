/*
 * Runs the address lookup for one coordinate on the IO dispatcher and stores the emitted address
 * in the view model's mutable address. When the lookup throws or finds nothing, the stored value
 * stays as it was.
 */
package address.lookup

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.dralerex.wellemex.ui.brividex.createmasaone.address.MapAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FetchAddressViewModelCoroutine(
    private val viewModel: MapAddressViewModel,
    private val latLng: LatLng
) {
    suspend fun run() =
        flow<Address> { FetchAddressCoroutine(viewModel.repository, latLng).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { viewModel.mutableAddress.value = it }
}
