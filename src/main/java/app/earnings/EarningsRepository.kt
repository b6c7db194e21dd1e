/*
 * Wraps each MasaApi request for bank accounts, earnings, locations and withdrawal in a cold flow
 * that emits NetworkResult.EmptyResult and then the result of NetworkResource's apiCall. Nothing
 * is sent until a flow is collected, and collecting the same flow again sends the request again.
 */
package app.earnings

import app.filter.QueryParamMap
import com.dralerex.wellemex.ui.profile.earnings.DefineBankRequestModel
import kotlinx.coroutines.flow.flow
import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult

class EarningsRepository(private val api: MasaApi) : NetworkResource() {


    fun defineBankAccount(bankRequestModel: DefineBankRequestModel) = flow {
        // An empty result is always emitted first; the call's result follows as the second and
        // final value.
        emit(NetworkResult.EmptyResult)

        emit(apiCall { api.defineBankAccount(bankRequestModel) })

    }

    /**
     * The query map goes to masaIncome unchanged, so any filtering is done by the caller.
     */
    fun fetchEarnings(request: QueryParamMap) = flow {
        emit(NetworkResult.EmptyResult)

        emit(apiCall { api.masaIncome(request) })

    }


    /**
     * The id goes straight to api.cities.
     */
    fun getCities(id: Int) = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { api.cities(id) })
    }


    fun getCountries() = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { api.countries() })

    }


    fun getDistricts(id: Int) = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { api.districts(id) })
    }


    /**
     * Takes no arguments, so the request carries nothing from this repository.
     */
    fun withdraw() = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { api.withdrawUserAction() })
    }


}
