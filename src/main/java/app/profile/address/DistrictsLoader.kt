/*
 * Resolves districts for a city chosen by country and city name, building on CitiesLoader, which
 * in turn uses CountriesLoader. One call may therefore pass through three lookups, each served
 * from a cache or the API. The city name is matched to an id by exact equality, and districts are
 * then read from repo.districtCache or fetched and cached on success. Any failure along the chain
 * returns an ErrorResult that carries the inner error or a localized message.
 */
package app.profile.address

import app.api.ErrorResponseModel
import app.api.NetworkResult
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DistrictsLoader(
    private val countryName: String?,
    private val cityName: String?,
    private val repo: AddressRepository
) {

    suspend fun load(): NetworkResult<ProfileDistrictsResponseModel> {

        // 1️⃣ validation
        if (countryName.isNullOrBlank() || cityName.isNullOrBlank()) {
            // Both names are required. A missing country and a missing city are reported with the
            // same message.
            return NetworkResult.ErrorResult(
                errorResponse = ErrorResponseModel(
                    code = null,
                    detail = repo.stringProvider.getStringResource(R.string.country_and_city_not_selected),
                    validation = HashMap(),
                    title = null
                )
            )
        }

        // 2️⃣ load cities
        val citiesResult = withContext(Dispatchers.IO) {
            CitiesLoader(countryName, repo).load()
        }

        // An error from the city step is re-created with its errorResponse so that it matches this
        // method's result type. Any other non-success result becomes a generic unexpected error.
        if (citiesResult !is NetworkResult.SuccessResult) {
            if (citiesResult is NetworkResult.ErrorResult) {
                return NetworkResult.ErrorResult(
                    errorResponse = citiesResult.errorResponse
                )
            } else return NetworkResult.ErrorResult(
                errorResponse = ErrorResponseModel(
                    code = null,
                    detail = repo.stringProvider.getStringResource(R.string.unexpected_error_occured),
                    validation = HashMap(),
                    title = null
                )
            )
        }

        // 3️⃣ find city id
        val cityId = citiesResult.data.cities
            .find { it.name == cityName }
            ?.id ?: return NetworkResult.ErrorResult(
            errorResponse = ErrorResponseModel(
                code = null,
                detail = repo.stringProvider.getStringResource(R.string.city_doesnt_match),
                validation = HashMap(),
                title = null
            )
        )

        // 4️⃣ cache hit
        repo.districtCache[cityId]?.takeIf { it.isNotEmpty() }?.let {
            // An empty cached list is treated as a miss and fetched again.
            return NetworkResult.SuccessResult(
                ProfileDistrictsResponseModel(it)
            )
        }

        // 5️⃣ api call
        val result = repo.apiCall {
            repo.api.districts(cityId)
        }

        // 6️⃣ update cache
        if (result is NetworkResult.SuccessResult) {
            // Only successful responses are stored, so a failed fetch is retried on the next call.
            repo.districtCache[cityId] = result.data.districts
        }

        return result
    }
}
