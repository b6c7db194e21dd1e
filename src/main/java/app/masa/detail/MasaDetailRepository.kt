package app.masa.detail

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import com.dralerex.wellemex.ui.masa.detail.JoinRequestModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MasaDetailRepository constructor(
    val api: MasaApi
) : NetworkResource() {
    /**
     * Each flow emits EmptyResult first so collectors can show loading, then emits the single
     * result of the API call.
     */
    fun addToFavorites(masaId: String): Flow<NetworkResult<Any>> = flow {
        emit(NetworkResult.EmptyResult)
        emit(apiCall { api.addMasaToFavorites(masaId) })
    }

    fun joinMasa(model: JoinRequestModel): Flow<NetworkResult<Any>> =
        flow {
            // The result is emitted as returned by apiCall, error included, so the collector
            // decides how to react.
            emit(NetworkResult.EmptyResult)
            val result = apiCall { api.createJoinRequest(model) }
            emit(result)
        }

    fun removeFromFavorites(favoriteId: String): Flow<NetworkResult<Any>> = flow {
        emit(NetworkResult.EmptyResult)
        // short pause between the loading state and the API call
        delay(200)
        emit(apiCall { api.removeMasaFromFavorites(favoriteId) })
    }
    fun unFollowUser(favoriteId: String): Flow<NetworkResult<Any>> = flow {
        emit(NetworkResult.EmptyResult)
        // short pause between the loading state and the API call
        delay(200)
        emit(apiCall { api.unfollowAttendee(favoriteId) })
    }

}
