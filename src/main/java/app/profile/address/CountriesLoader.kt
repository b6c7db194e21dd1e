/*
 * Returns the country list from repo.countryCache while that list is non-empty, and otherwise
 * fetches it from the API and refills the cache on success.
 */
package app.profile.address

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel

class CountriesLoader(
    private val repo: AddressRepository
) {

    suspend fun load(): NetworkResult<ProfileCountriesResponseModel> {

        // 1️⃣ cache hit
        if (repo.countryCache.isNotEmpty()) {
            return NetworkResult.SuccessResult(
                ProfileCountriesResponseModel(
                    repo.countryCache
                )
            )
        }

        // 2️⃣ api call
        val result = repo.apiCall { repo.api.countries() }

        // 3️⃣ update cache if success
        if (result is NetworkResult.SuccessResult) {
                // Clearing first keeps duplicates out of the cache. An empty response leaves the
                // cache empty, so the next call fetches again.
                repo.countryCache.clear()
                repo.countryCache.addAll(result.data.countries)
        }

        return result
    }
}
