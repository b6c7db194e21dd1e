/*
 * Resolves the city list for a country given by name. It checks the name, gets the country list
 * through CountriesLoader, maps the name to a country id by exact, case-sensitive equality, then
 * serves cities from repo.cityCache or fetches them from the API. Each failure ends early with an
 * ErrorResult whose detail is a localized string from repo.stringProvider.
 */
package app.profile.address

import app.api.ErrorResponseModel
import app.api.NetworkResult
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCitiesResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CitiesLoader(
    private val countryName: String?,
    private val repo: AddressRepository
) {

    suspend fun load(): NetworkResult<ProfileCitiesResponseModel> {

        // 1️⃣ validate input
        if (countryName.isNullOrBlank()) {
            // Null, empty or whitespace-only names stop here before any cache or network access.
            return NetworkResult.ErrorResult(
                errorResponse = ErrorResponseModel(
                    code = null,
                    detail = repo.stringProvider.getStringResource(R.string.country_doesnt_match),
                    validation = HashMap(),
                    title = null
                )
            )
        }

        // 2️⃣ load countries (CACHE OR API)
        val countriesResult = withContext(Dispatchers.IO) {
            val countriesResult = CountriesLoader(repo).load()

            countriesResult
        }

        // Any result that is neither success nor error becomes a generic unexpected error. Past
        // this block the compiler treats countriesResult as a success, so data can be read below.
        if (countriesResult !is NetworkResult.SuccessResult) {
            if (countriesResult is NetworkResult.ErrorResult) {
                // The error is re-created with the same errorResponse so that it fits this
                // method's result type.
                return NetworkResult.ErrorResult(
                    errorResponse = countriesResult.errorResponse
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

        // 3️⃣ find country id
        val countryId = countriesResult.data.countries
            .find { it.name == countryName }
            ?.id ?: return NetworkResult.ErrorResult(
            errorResponse = ErrorResponseModel(
                code = null,
                detail = repo.stringProvider.getStringResource(R.string.country_doesnt_match),
                validation = HashMap(),
                title = null
            )
        )

        // 4️⃣ check city cache
        repo.cityCache[countryId]?.takeIf { it.isNotEmpty() }?.let {
            // An empty cached list counts as a miss, so a country whose cities came back empty is
            // fetched again on every call.
            return NetworkResult.SuccessResult(
                ProfileCitiesResponseModel(it)
            )
        }

        // 5️⃣ call API
        val result = repo.apiCall {
            repo.api.cities(countryId)
        }

        // 6️⃣ store cache if success
        if (result is NetworkResult.SuccessResult) {
            // Errors are not cached, so a later call retries the API. A success replaces any
            // earlier list for this id.
            repo.cityCache[countryId] = result.data.cities
        }

        return result
    }
}
