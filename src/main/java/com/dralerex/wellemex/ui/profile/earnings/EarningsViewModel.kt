/*
 * Holds the earnings screen's state: paged earnings loading, one-shot bank-account and withdraw
 * requests, and address lookup data for the bank-account form. loadEarnings resets every paging
 * field and rebuilds requestParams before it launches getEarnings, so those fields should be seen
 * as owned by that flow. The address lists are kept in three LiveData holders, and the find
 * methods only resolve names once the matching holder contains a SuccessResult.
 */
package com.dralerex.wellemex.ui.profile.earnings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.earnings.getEarnings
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
    val earningsRepository: EarningsRepository
) : ViewModel() {

    /**
     * The mutable holder is public; observers should use the read-only earnings view.
     */
    val mutableEarnings = MutableLiveData<NetworkResult<EarningsResponseModel>>()
    val earnings: LiveData<NetworkResult<EarningsResponseModel>> = mutableEarnings
    /**
     * Backed by a LinkedHashMap, which keeps parameters in the order they are put.
     */
    val requestParams = QueryParamMap(LinkedHashMap())

    var startDate: String? = null
    var endDate: String? = null
    private var pendingFilters: List<String>? = null
    val pageSize = 20
    /**
     * Set to true before the first page is launched.
     */
    var isLoading = false
    var hasMorePages = true
    /**
     * Emptied on every fresh load, so results from an earlier date range never mix in.
     */
    val loadedItems = mutableListOf<EarningMasaModel>()

    /**
     * Cursor of the next page, taken from the last full page; null when no further page is known.
     */
    var afterRecord: List<String>? = null


    val mutableAddressData = MutableLiveData<NetworkResult<AddressDataHolder>>()
    val addressData: LiveData<NetworkResult<AddressDataHolder>> = mutableAddressData

    /**
     * Countries are required, while cities and districts may be null, which the form shows as
     * empty lists.
     */
    data class AddressDataHolder(
        val profileCountriesResponseModel: ProfileCountriesResponseModel,
        val profileCitiesResponseModel: ProfileCitiesResponseModel?,
        val profileDistrictsResponseModel: ProfileDistrictsResponseModel?
    )

    /**
     * Each call returns a new LiveData whose flow runs on IO and delivers on Main; collection
     * starts when it is observed.
     */
    suspend fun defineBankAccount(defineBankRequestModel: DefineBankRequestModel): LiveData<NetworkResult<Unit>> =
        earningsRepository.defineBankAccount(defineBankRequestModel)
            .flowOn(Dispatchers.IO)
            .asLiveData(Dispatchers.Main)


    fun loadEarnings(startDate: String?, endDate: String?) {
        this.startDate = startDate
        this.endDate = endDate
        this.pendingFilters = null
        hasMorePages = true
        afterRecord = null
        requestParams.clear()
        loadedItems.clear()
        /**
         * The dates are sent only as a pair: if startDate is set but endDate is null, neither is
         * added.
         */
        startDate?.let {
            endDate?.let {
                requestParams.put("start_date", startDate)
                requestParams.put("end_date", endDate)
            }
        }

        requestParams.put("limit", pageSize.toString())
        /**
         * The device's default zone id, for example "Europe/Istanbul", is sent as a query value.
         */
        val timezone = TimeZone.getDefault().id
        requestParams.put("timezone", timezone)
        isLoading = true
        viewModelScope.launch {
            // The first page goes through the same paging bookkeeping as the later ones.
            getEarnings()
        }
    }

    suspend fun withdraw(): LiveData<NetworkResult<Unit>> =
        earningsRepository.withdraw().flowOn(
            Dispatchers.IO
        ).asLiveData(
            context = Dispatchers.Main
        )

    /**
     * Returns null while address data is missing or not a SuccessResult, or when no name matches
     * exactly; with duplicate names, the first one wins.
     */
    fun findCountryByName(name: String): AddressItemModel? {
        val currentAddressData = mutableAddressData.value

        return when (currentAddressData) {
            is NetworkResult.SuccessResult -> {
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
     * Reads mutableCities, not mutableAddressData.
     */
    fun findCityByName(name: String): AddressItemModel? {
        // Null until a SuccessResult is stored there; matching is exact and case-sensitive.
        val currentAddressData = mutableCities.value

        return when (currentAddressData) {
            is NetworkResult.SuccessResult -> {
                val country = currentAddressData.data.cities
                    .firstOrNull { it.name == name }
                country?.let {
                    AddressItemModel(it.id, it.name)
                }
            }
            else -> null
        }
    }

    /**
     * City and district lists are also kept apart from mutableAddressData.
     */
    val mutableCities = MutableLiveData<NetworkResult<ProfileCitiesResponseModel>>()
    val cities: LiveData<NetworkResult<ProfileCitiesResponseModel>> = mutableCities

    val mutableDistricts = MutableLiveData<NetworkResult<ProfileDistrictsResponseModel>>()
    val districts: LiveData<NetworkResult<ProfileDistrictsResponseModel>> = mutableDistricts

    /**
     * Loads countries, cities and districts for the bank-account form, starting from the saved
     * address when there is one.
     */
    fun loadAddress(address: EarningAddressModel?) {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
            InitAddressCoroutine(this@EarningsViewModel, address).invoke()
        }
    }


}
