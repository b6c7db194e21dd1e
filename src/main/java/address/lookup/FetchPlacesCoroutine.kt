/*
 * Requests autocomplete predictions for a query and emits the list to a flow collector. A session
 * token is created on the first request and kept in the repository, so later queries reuse it
 * until a place fetch clears it.
 */
package address.lookup

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.tasks.await

class FetchPlacesCoroutine(
    private val repository: MapAddressRepository,
    private val query: String
) {
    suspend fun collect(collector: FlowCollector<List<AutocompletePrediction>?>) {
        if (repository.sessionToken == null)
            repository.sessionToken = AutocompleteSessionToken.newInstance()

        // Predictions are limited to country code TR.
        val request = FindAutocompletePredictionsRequest
            .builder()
            .setCountries("TR")
            .setSessionToken(repository.sessionToken)
            .setQuery(query)
            .build()

        try {
            collector.emit(
                repository.placesClient
                    .findAutocompletePredictions(request)
                    .await().autocompletePredictions
            )
        } catch (exception: Exception) {
            // A failed request is only printed, so the collector gets no emission.
            exception.printStackTrace()
        }
    }
}
