/*
 * Exposes login, logout, account deletion and password reset as cold flows over MasaApi, each
 * running its request through the inherited apiCall. No request is sent until a collector
 * subscribes, and collecting a flow again sends the request again.
 */
package app.authentication

import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult.EmptyResult
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import kotlinx.coroutines.flow.flow

class AuthenticationRepository(private val api : MasaApi) : NetworkResource() {

    /**
     * Each flow emits EmptyResult before the network call, then exactly one result from
     * apiCall.
     */
    fun login(loginRequestModel: LoginRequestModel) = flow {
        emit(EmptyResult)
        emit(apiCall { api.login(loginRequestModel) })
    }

    fun logout() = flow {
        emit(EmptyResult)
        emit(apiCall { api.instantLogout() })
    }

    suspend fun deleteAccount() = flow {
        emit(EmptyResult)
        emit(apiCall { api.deleteProfile() })
    }

    fun resetPassword(email : String) = flow {
        emit(EmptyResult)
        // The forgot-password request body is a map with the single key email.
        val map = mapOf("email" to email)
        emit(apiCall { api.forgotPassword(map) })
    }
}
