package app.earnings

import app.filter.QueryParamMap
import com.dralerex.wellemex.ui.profile.earnings.DefineBankRequestModel
import kotlinx.coroutines.flow.flow
import network.ApiService
import app.api.NetworkResult

/**
 * Each function returns a cold flow: nothing is requested until collection, and every new
 * collector triggers its own API call.
 */
class EarningsRepository(private val api: ApiService) {


    fun defineBankAccount(bankRequestModel: DefineBankRequestModel) = flow {
        // Loading is always emitted first; the call's result follows as the second and final
        // value.
        emit(NetworkResult.Loading)

        emit(safeApiCall { api.defineBankAccount(bankRequestModel) })

    }

    fun fetchEarnings(request: QueryParamMap) = flow {
        emit(NetworkResult.Loading)

        emit(safeApiCall { api.getIncome(request) })

    }


    fun getCities(id: Int) = flow {
        emit(NetworkResult.Loading)
        emit(safeApiCall { api.getCities(id) })
    }


    fun getCountries() = flow {
        emit(NetworkResult.Loading)
        emit(safeApiCall { api.getCountries() })

    }


    fun getDistricts(id: Int) = flow {
        emit(NetworkResult.Loading)
        emit(safeApiCall { api.getDistricts(id) })
    }


    fun withdraw() = flow {
        emit(NetworkResult.Loading)
        emit(safeApiCall { api.withdrawPayment() })
    }


}
