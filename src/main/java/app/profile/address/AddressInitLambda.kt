/*
 * Loads the signed-in user's profile on the IO dispatcher and copies its saved address into the
 * view model fields and `stateFlow`. It then fills the dropdown option lists from those fields. A
 * saved address in "Türkiye" with a city and a district loads countries, cities and districts one
 * after another. Any other address loads only countries, and if exactly one country comes back
 * while none is set, that country is passed to `CountryChangeCoroutine`. Loaded option objects are
 * appended to `countryOptions`, `cityOptions` and `districtOptions`, while only their names reach
 * the UI state. `AddressInitLambda` wraps `initAddress` as a suspend function value.
 */
package app.profile.address

import app.api.NetworkResult
import app.profile.ProfileGetCoroutine
import com.dralerex.wellemex.ui.profile.update.CurrentUserAuthProfileResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCitiesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun UpdateAddressViewModel.initAddress() {
    val profileRepo = profileUpdateRepository
    val profile = withContext(Dispatchers.IO) { ProfileGetCoroutine(profileRepo)() }
    if (profile is NetworkResult.SuccessResult<*>) {
        // The success payload is read as a Pair whose second element is the profile model; these
        // casts throw if the payload has another shape.
        val address = ((profile.data as Pair<*, *>).second as CurrentUserAuthProfileResponseModel).address
        // If the fetch fails or the profile has no address, the fields keep their earlier values,
        // and the branch below decides from those.
        if (address != null) {
            country = address.country?.name
            city = address.city?.name
            district = address.district?.name
            this.address = address.description
            state = address.state
            stateFlow.update {
                it.copy(
                    country = country,
                    city = city,
                    district = district,
                    address = address.description,
                    state = state
                )
            }
        }
    }
    // A complete Turkish address loads all three option lists; otherwise only countries are loaded
    if (country == "Türkiye" && !city.isNullOrBlank() && !district.isNullOrBlank()) {
        // All three loading flags are set together and cleared together in the single update
        // below.
        stateFlow.update{it.copy(inProgressCountry=true, inProgressCities=true,inProgressDistricts=true)}
        val countries = withContext(Dispatchers.IO) { CountriesLoader(addressRepository).load() }
        // A failed load or a missing list falls back to a one-item list holding the current name.
        // For example, a failure with country "Türkiye" yields ["Türkiye"], and a null country
        // yields [""].
        val countriesList = countries.let {
            if (it is NetworkResult.SuccessResult<*>) {
                (it.data as ProfileCountriesResponseModel?)?.countries?.let { cs ->
                    countryOptions.addAll(cs)
                    cs.map { c -> c.name }
                }
            } else null
        } ?: listOf(country ?: "")

        // Cities are requested by country name only after the country load has finished, so the
        // loads run one after another.
        val cities = withContext(Dispatchers.IO) { CitiesLoader(country, addressRepository).load() }
        val citiesList = cities.let {
            if (it is NetworkResult.SuccessResult<*>) {
                (it.data as ProfileCitiesResponseModel?)?.cities?.let { cs ->
                    cityOptions.addAll(cs)
                    cs.map { c -> c.name }
                }
            } else null
        } ?: listOf(city ?: "")

        val districts =
            withContext(Dispatchers.IO) { DistrictsLoader(country, city, addressRepository).load() }
        // This list stays nullable here; its fallback to the current district is applied inside
        // the state update below.
        val districtsList = districts.let {
            if (it is NetworkResult.SuccessResult<*>) {
                (it.data as ProfileDistrictsResponseModel?)?.districts?.let { ds ->
                    districtOptions.addAll(ds)
                    ds.map { c -> c.name }
                }
            } else null
        }

        stateFlow.update {
            it.copy(
                inProgressCountry = false,
                inProgressCities = false,
                inProgressDistricts = false,
                countryList = countriesList,
                cityList = citiesList,
                districtList = districtsList ?: listOf(district ?: "")
            )
        }
        return
    } else {
        stateFlow.update{it.copy(inProgressCountry=true)}
        val countries = withContext(Dispatchers.IO) { CountriesLoader(addressRepository).load() }
        val countriesList = countries.let {
            if (it is NetworkResult.SuccessResult<*>) {
                (it.data as ProfileCountriesResponseModel?)?.countries?.let { cs ->
                    countryOptions.addAll(cs)
                    cs.map { c -> c.name }
                }
            } else null
        } ?: listOf(country ?: "")
        // Only the country flag is cleared here; city and district lists are not touched in this
        // path.
        stateFlow.update{it.copy(inProgressCountry = false, countryList = countriesList)}

        // With a single available country and none chosen yet, select it automatically
        if (countriesList.size == 1 && country == null) {
            // Passes this view model and the single country name to `CountryChangeCoroutine`
            // through the view model's `launch`.
            launch(CountryChangeCoroutine(this, countriesList.first()))
        }
    }

}

/**
 * Fills the address form when the screen opens.
 */
class AddressInitLambda(private val viewModel: UpdateAddressViewModel) : suspend () -> Unit {
    /**
     * Invoking the object just runs `initAddress` on the wrapped view model.
     */
    override suspend fun invoke() = viewModel.initAddress()
}
