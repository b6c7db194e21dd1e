package address.lookup

import android.location.Geocoder
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.PlacesClient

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
}
