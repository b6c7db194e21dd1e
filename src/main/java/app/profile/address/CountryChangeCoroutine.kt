/*
 * Records a newly picked country on the address view model. For Türkiye, it also clears the city
 * and district and loads the country's cities through addressRepository on Dispatchers.IO. For
 * other countries, only the country changes: the city, the district and the error fields keep
 * their earlier values. The inProgressCities flag brackets the fetch and is lowered on both
 * success and failure.
 */
package app.profile.address

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Stores the selected country. For Türkiye the city and district are reset
 * and the city list of the country is loaded.
 */
suspend fun UpdateAddressViewModel.changeCountry(
    countryName: String
) {
    country = countryName
    // The comparison is exact, so only this precise string triggers the city and district lookup.
    val isCountryTurkey = countryName == "Türkiye"

    if(!isCountryTurkey){
        stateFlow.update {
            it.copy(
                country = country
            )
        }
        // Returning early skips the reset and the fetch below.
        return
    }
    city = null
    district = null

    // The reset and the progress flag are two separate updates, so collectors may briefly see the
    // cleared form before the spinner appears.
    stateFlow.update {
        it.copy(
            country = country,
            city = null,
            district = null,
            countryError = null,
            cityError = null,
            districtError = null,
            cityList = listOf(),
            districtList = listOf()
        )
    }

    stateFlow.update {
        it.copy(inProgressCities = true)
    }

    // The repository call runs on Dispatchers.IO; the code resumes in the caller's context to
    // update state.
    when(val response = withContext(Dispatchers.IO) {
        addressRepository.getCities(countryName)
    }) {
        is NetworkResult.SuccessResult -> {
            val cities = response.data.cities
            cityOptions.addAll(cities)

            stateFlow.update {
                it.copy(
                    inProgressCities = false,
                    cityList = cities.map { it.name }
                )
            }
        }

        else -> {
            // On failure, cityList stays empty from the reset above, and no error text is set.
            stateFlow.update { it.copy(inProgressCities = false) }
        }
    }

}

/**
 * Runs changeCountry for the picked country.
 */
class CountryChangeCoroutine(
    private val viewModel: UpdateAddressViewModel,
    private val countryName: String?,
) : suspend () -> Unit {
    /**
     * A null countryName throws here before changeCountry runs.
     */
    override suspend fun invoke() = viewModel.changeCountry(countryName!!)
}
