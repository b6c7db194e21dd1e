/*
 * Records a newly picked city and, when the country is Türkiye, reloads the districts for that
 * city. The view model's city, district and districtOptions fields are written directly, and
 * stateFlow copies mirror them for the UI. For Türkiye, the district selection and list are
 * cleared and inProgressDistricts is raised before the repository call runs on Dispatchers.IO. The
 * flag is lowered again whatever the result. CityChangeCoroutine wraps the call as a suspend
 * function value.
 */
package app.profile.address

import app.api.NetworkResult
import com.dralerex.wellemex.ui.profile.updateaddress.UpdateAddressViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun UpdateAddressViewModel.changeCity(
    cityName: String
) {
   city = cityName
   var isCityTurkey = false
   // The match is exact, so any other country string takes the plain branch, which keeps the
   // current district.
   if(country == "Türkiye"){
       isCityTurkey = true
   }
    if(!isCityTurkey){
        stateFlow.update {
            it.copy(
                city = city,
                cityError = null
            )
        }
    }
    else{

        // A district picked for the previous city no longer applies.
        district = null

        stateFlow.update {
            it.copy(
                city = city,
                district = null,
                cityError = null,
                districtError = null,
                inProgressDistricts = true,
                districtList = listOf()
            )
        }

        // Only SuccessResult fills the options; any other result leaves districtList empty, as set
        // above.
        when(val response = withContext(Dispatchers.IO) {
            addressRepository.getDistricts(country, city)
        }) {
            is NetworkResult.SuccessResult -> {
                val districts = response.data.districts
                // Clearing first leaves only this city's districts, which save matches the
                // district name against.
                districtOptions.clear()
                districtOptions.addAll(districts)

                stateFlow.update {
                    it.copy(
                        inProgressDistricts = false,
                        districtList = districts.map { it.name }
                    )
                }
            }

            else -> {
                stateFlow.update { it.copy(inProgressDistricts = false) }
            }
        }
    }

}

/**
 * Runs changeCity for the picked city.
 */
class CityChangeCoroutine(
    private val viewModel: UpdateAddressViewModel,
    private val cityName: String?,
) : suspend () -> Unit {
    /**
     * A null cityName throws here before changeCity starts.
     */
    override suspend fun invoke() = viewModel.changeCity(cityName!!)
}
