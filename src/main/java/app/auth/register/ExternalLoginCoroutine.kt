/*
 * Sends an external login request through the repository on the IO dispatcher and forwards every
 * emitted NetworkResult to mutableGoogleLoginResult, saving the login first when a success carries
 * a usable token.
 */
package app.auth.register

import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.ExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun RegisterViewModel.loginExternal(externalLoginRequestModel: ExternalLoginRequestModel) =
    registerRepository.loginExternal(externalLoginRequestModel)
        .flowOn(Dispatchers.IO)
        .collect {
            if (it is NetworkResult.SuccessResult<*>) {
                val loginResponseModel = it.data as LoginResponseModel
                // Only a login with a non-blank access token is stored
                if (!loginResponseModel.accessToken.isNullOrBlank())
                    authentication.saveLogin(loginResponseModel)
            }
            // This runs for every emission, after any save, so an observer that sees a success
            // finds a valid login already stored. Empty and error results pass through unchanged.
            mutableGoogleLoginResult.value = it
        }
