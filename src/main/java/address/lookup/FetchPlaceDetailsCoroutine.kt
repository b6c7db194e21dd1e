/*
 * Fetches one place by id, asking only for its coordinates, emits it to a flow collector and then
 * clears the repository's session token.
 */
package address.lookup

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

class FetchPlaceDetailsCoroutine(
    private val repository: MapAddressRepository,
    private val placeId: String
) {
    /**
     * `await` suspends until the task completes and throws if it fails, so a failed fetch emits
     * nothing and keeps the token.
     */
    private suspend fun getPlace(): Place =
        repository.placesClient
            .fetchPlace(
                FetchPlaceRequest.newInstance(
                    placeId,
                    listOf(Place.Field.LAT_LNG)
                )
            )
            .await().place

    suspend fun collect(collector: FlowCollector<Place>) {
        collector.emit(getPlace())
        // A fetched place ends the autocomplete session.
        repository.sessionToken = null
    }
}
