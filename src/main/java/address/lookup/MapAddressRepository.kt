package address.lookup

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList

/**
 * One instance must back all lookups so they share one session token.
 */
class MapAddressRepository(
    val placesClient: PlacesClient,
    val geocoder: Geocoder
) {
    // Shared by the autocomplete requests of one address search;
    // cleared once the place details have been fetched.
    var sessionToken: AutocompleteSessionToken? = null

    /**
     * Suggestions for the query; a failed request gives an empty list.
     */
    suspend fun getAutocompletePredictions(query: String): List<AutocompletePrediction> =
        flow<List<AutocompletePrediction>?> { FetchPlacesCoroutine(this@MapAddressRepository, query).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .toList().firstOrNull() ?: emptyList()

    /**
     * The place's coordinates, or null when the lookup fails. The flow is collected to its end so
     * the session token is cleared after a fetched place.
     */
    suspend fun getPlace(placeId: String): Place? =
        flow<Place> { FetchPlaceDetailsCoroutine(this@MapAddressRepository, placeId).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .toList().firstOrNull()

    /**
     * Reverse geocoding of the map centre; null when no address matches or the geocoder fails.
     */
    suspend fun getAddress(latLng: LatLng): Address? =
        flow<Address> { FetchAddressCoroutine(this@MapAddressRepository, latLng).collect(this) }
            .flowOn(Dispatchers.IO)
            .catch { }
            .toList().firstOrNull()
}
