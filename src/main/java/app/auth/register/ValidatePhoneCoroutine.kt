/*
 * Sends a phone validation request on the IO dispatcher and publishes each NetworkResult to
 * mutableLoginResult, saving the login from a success first.
 */
package app.auth.register

import app.api.NetworkResult
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.authentication.register.PhoneValidationRequestModel
import com.dralerex.wellemex.ui.authentication.register.RegisterViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun RegisterViewModel.validatePhone(validationRequestModel: PhoneValidationRequestModel) =
    registerRepository.validatePhone(validationRequestModel)
        .flowOn(Dispatchers.IO)
        .collect {
            if (it is NetworkResult.SuccessResult<*>)
                // Here the login is saved without checking its access token.
                authentication.saveLogin(it.data as LoginResponseModel)
            mutableLoginResult.value = it
        }
