package app.authentication

import app.api.WellemexApi
import app.api.NetworkResult.EmptyResult
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import kotlinx.coroutines.flow.flow

class AuthenticationRepository(private val api : WellemexApi) {

    /**
     * Each flow emits EmptyResult before the network call, then exactly one result from
     * safeApiCall.
     */
    fun login(loginRequestModel: LoginRequestModel) = flow {
        emit(EmptyResult)
        emit(safeApiCall { api.login(loginRequestModel) })
    }

    fun logout() = flow {
        emit(EmptyResult)
        emit(safeApiCall { api.logout() })
    }

    suspend fun deleteAccount() = flow {
        emit(EmptyResult)
        emit(safeApiCall { api.deleteProfile() })
    }

    fun resetPassword(email : String) = flow {
        emit(EmptyResult)
        val map = mapOf("email" to email)
        emit(safeApiCall { api.forgotPassword(map) })
    }
}
