/*
 * Wraps one API call in a cold flow, so each collector runs its own request.
 */
package common

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import kotlinx.coroutines.flow.flow

/**
 * Loads the ratings and comments of one masa, page by page.
 */
class RatingsRepository(val api: MasaApi) : NetworkResource() {

    /**
     * Emits EmptyResult first so collectors can show loading, then the single result of the call.
     */
    fun fetchRatings(masaId: String, page: Int, pageSize: Int) = flow {
        emit(NetworkResult.EmptyResult)
        // apiCall from NetworkResource wraps the request; its result is the last emission.
        emit(apiCall { api.masaRates(masaId, page, pageSize) })
    }
}
