/*
 * Loads address picker data in three chained stages: countries, then the cities of the saved or
 * first country, then the districts of the saved city. Each stage is a FlowCollector whose emit
 * starts the next repository flow and collects it inline, carrying along the data fetched so far.
 * Combined or failing results go to mutableAddressData, and each list also goes to mutableCities
 * or mutableDistricts.
 */
package com.dralerex.wellemex.ui.profile.earnings

import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCitiesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import kotlinx.coroutines.flow.FlowCollector
import app.api.NetworkResult

class InitAddressCoroutine(private val viewModel: EarningsViewModel, private val address: EarningAddressModel?) {

    /**
     * First stage: on success it picks a country id and fetches that country's cities; empty or
     * error results go straight to mutableAddressData.
     */
    class CountriesCollector(private val address: EarningAddressModel?, private val viewModel: EarningsViewModel) : FlowCollector<NetworkResult<ProfileCountriesResponseModel>> {
        override suspend fun emit(value: NetworkResult<ProfileCountriesResponseModel>) {
            if (value is NetworkResult.SuccessResult) {
                // When we have countries, then get cities for first or current country id
                var countryId = value.data.countries.first().id
                // A saved address country overrides the default; for example, with first country 1
                // and saved country 5, cities are fetched for 5.
                val addressCountryId = address?.country?.id
                if (addressCountryId != null) {
                    countryId = addressCountryId
                }
                val cityFlow = viewModel.earningsRepository.getCities(countryId)
                // collect suspends this emit until the cities flow finishes, so the countries
                // result is still in hand for the next stage.
                cityFlow.collect(CitiesCollector(address, viewModel, value)) // Next phase when we receive cities data
            } else if (value is NetworkResult.EmptyResult) {
                viewModel.mutableAddressData.postValue(value)
            } else if (value is NetworkResult.ErrorResult) {
                viewModel.mutableAddressData.postValue(value)
            }
        }
    }

    /**
     * Second stage; it keeps the countries result so it can build the combined holder.
     */
    class CitiesCollector(private val address: EarningAddressModel?, private val viewModel: EarningsViewModel, private val countries: NetworkResult.SuccessResult<ProfileCountriesResponseModel>) : FlowCollector<NetworkResult<ProfileCitiesResponseModel>> {
        override suspend fun emit(value: NetworkResult<ProfileCitiesResponseModel>) {
            val addressCityId = address?.city?.id
            // Districts are fetched only when the saved address names a city; otherwise the holder
            // is posted with null districts.
            if (addressCityId != null && value is NetworkResult.SuccessResult) {
                // Cities are posted before districts load, so the city list is filled even if the
                // district request then fails.
                viewModel.mutableCities.postValue(NetworkResult.SuccessResult(value.data))
                val districtsFlow = viewModel.earningsRepository.getDistricts(addressCityId)
                districtsFlow.collect(DistrictsCollector(countries, value, viewModel))
            } else if (value is NetworkResult.SuccessResult) {
                viewModel.mutableAddressData.postValue(NetworkResult.SuccessResult(EarningsViewModel.AddressDataHolder(countries.data, value.data, null)))
                viewModel.mutableCities.postValue(NetworkResult.SuccessResult(value.data))
            } else if (value is NetworkResult.ErrorResult) {
                viewModel.mutableAddressData.postValue(value)
            }
        }
    }

    /**
     * Last stage: on success it posts the full holder of countries, cities and districts, then the
     * districts list on its own.
     */
    class DistrictsCollector(private val countries: NetworkResult.SuccessResult<ProfileCountriesResponseModel>, private val cities: NetworkResult.SuccessResult<ProfileCitiesResponseModel>, private val viewModel: EarningsViewModel): FlowCollector<NetworkResult<ProfileDistrictsResponseModel>> {
        override suspend fun emit(value: NetworkResult<ProfileDistrictsResponseModel>) {
            if (value is NetworkResult.SuccessResult) {
                viewModel.mutableAddressData.postValue(NetworkResult.SuccessResult(EarningsViewModel.AddressDataHolder(countries.data, cities.data, value.data)))
                viewModel.mutableDistricts.postValue(value)
            } else if (value is NetworkResult.ErrorResult) {
                viewModel.mutableAddressData.postValue(value)
            }
        }
    }

    /**
     * Entry point; it suspends until the countries flow and every nested flow have been collected.
     */
    suspend fun invoke() {
        // getCountries
        val initCountriesFlow = viewModel.earningsRepository.getCountries()
        initCountriesFlow.collect(CountriesCollector(address, viewModel))
    }
}
