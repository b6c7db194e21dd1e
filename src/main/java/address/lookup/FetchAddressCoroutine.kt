/*
 * Reverse-geocodes one coordinate with the repository's geocoder and emits the first matching
 * address to a flow collector, or emits nothing when no address matches.
 */
package address.lookup

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

class FetchAddressCoroutine(
    private val repository: MapAddressRepository,
    private val latLng: LatLng
) {
    @Suppress("DEPRECATION")
    private fun getAddress(): Address? {
        val address = repository.geocoder
            .getFromLocation(latLng.latitude, latLng.longitude, 1)
        // A null result and an empty result both give null.
        return if (address.isNullOrEmpty()) null else address.first()
    }

    suspend fun collect(collector: FlowCollector<Address>) {
        getAddress()?.let { collector.emit(it) }
    }
}
