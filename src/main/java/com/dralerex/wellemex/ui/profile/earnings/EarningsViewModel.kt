package com.dralerex.wellemex.ui.profile.earnings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.data.remote.Resource
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCitiesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileDistrictsResponseModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.earnings.EarningsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.filter.QueryParamMap
import java.util.LinkedHashMap
import java.util.TimeZone
import javax.inject.Inject

@HiltViewModel
class EarningsViewModel @Inject constructor(
    private val earningsRepository: EarningsRepository
) : ViewModel() {

    private val _earnings = MutableLiveData<Resource<EarningsResponseModel>>()
    val earnings: LiveData<Resource<EarningsResponseModel>> = _earnings
    /**
     * Holds the query for the earnings request and is cleared at the start of every loadEarnings
     * call.
     */
    private val getCountriesRequestParams = QueryParamMap(LinkedHashMap())

    var startDate: String? = null
    var endDate: String? = null
    private var pendingFilters: List<String>? = null
    val pageSize = 20
    private var isLoading = false
    private var hasMorePages = true
    private val loadedItems = mutableListOf<EarningItem>()


    private val _addressData = MutableLiveData<Resource<AddressDataHolder>>()
    val addressData: LiveData<Resource<AddressDataHolder>> = _addressData

    /**
     * Countries are always present; cities and districts stay null when no list was fetched for
     * them.
     */
    data class AddressDataHolder(
        val profileCountriesResponseModel: ProfileCountriesResponseModel,
        val profileCitiesResponseModel: ProfileCitiesResponseModel?,
        val profileDistrictsResponseModel: ProfileDistrictsResponseModel?
    )

    /**
     * The flow runs on IO and emits on Main. Each call returns a new LiveData that starts the
     * request once it gets an active observer.
     */
    suspend fun defineBankAccount(defineBankRequestModel: DefineBankRequestModel): LiveData<Resource<Unit>> =
        earningsRepository.defineBankAccount(defineBankRequestModel)
            .flowOn(Dispatchers.IO)
            .asLiveData(Dispatchers.Main)


    /**
     * Starts a fresh query: the filters, the page flag and the loaded items are reset before the
     * request.
     */
    fun loadEarnings(startDate: String?, endDate: String?) {
        this.startDate = startDate
        this.endDate = endDate
        this.pendingFilters = null
        hasMorePages = true
        getCountriesRequestParams.clear()
        loadedItems.clear()
        /**
         * The date range is sent only when both dates are set; a single date is dropped.
         */
        startDate?.let {
            endDate?.let {
                getCountriesRequestParams.put("start_date", startDate)
                getCountriesRequestParams.put("end_date", endDate)
            }
        }

        getCountriesRequestParams.put("limit", pageSize.toString())
        /**
         * The device's default zone id, for example "Europe/Istanbul".
         */
        val timezone = TimeZone.getDefault().id
        getCountriesRequestParams.put("timezone", timezone)
        isLoading = true
        viewModelScope.launch {
            // postValue may merge rapid emissions, so observers can see only the latest one.
            earningsRepository.getEarnings(getCountriesRequestParams).collect {
                _earnings.postValue(it)
            }
        }
    }

    suspend fun withdraw(): LiveData<Resource<Unit>> =
        earningsRepository.withdraw().flowOn(
            Dispatchers.IO
        ).asLiveData(
            context = Dispatchers.Main
        )

    /**
     * Returns null unless the address data is a Success. Returns the first exact, case-sensitive
     * name match.
     */
    fun findCountryByName(name: String): AddressItemModel? {
        val currentAddressData = _addressData.value

        return when (currentAddressData) {
            is Resource.Success -> {
                val country = currentAddressData.data.profileCountriesResponseModel.countries
                    .firstOrNull { it.name == name }
                country?.let {
                    AddressItemModel(it.id, it.name)
                }
            }
            else -> null
        }
    }

    /**
     * Reads _cities, not _addressData.
     */
    fun findCityByName(name: String): AddressItemModel? {
        val currentAddressData = _cities.value

        return when (currentAddressData) {
            is Resource.Success -> {
                val country = currentAddressData.data.cities
                    .firstOrNull { it.name == name }
                country?.let {
                    AddressItemModel(it.id, it.name)
                }
            }
            else -> null
        }
    }

    private val _cities = MutableLiveData<Resource<ProfileCitiesResponseModel>>()
    val cities: LiveData<Resource<ProfileCitiesResponseModel>> = _cities

    private val _districts = MutableLiveData<Resource<ProfileDistrictsResponseModel>>()
    val districts: LiveData<Resource<ProfileDistrictsResponseModel>> = _districts


}
