package com.dralerex.wellemex.ui.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.api.NetworkResult.SuccessResult
import app.authentication.AuthenticationRepository
import app.authentication.LoginSessionStore
import app.storage.SharedPrefsManager
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class AuthenticationViewModel(
    private val authenticationRepository: AuthenticationRepository,
    private val authentication: LoginSessionStore,
    private val sharedPrefsManager: SharedPrefsManager
) : ViewModel() {

    private val mutableLoginResult = MutableLiveData<NetworkResult<*>>()
    private val mutableRegisterResult = MutableLiveData<NetworkResult<*>>()


    /**
     * flowOn moves only the upstream call to IO; collect runs on the main dispatcher, so LiveData
     * values can be set directly.
     */
    fun login(loginRequestModel: LoginRequestModel) = viewModelScope.launch{
        authenticationRepository.login(loginRequestModel)
            .flowOn(Dispatchers.IO)
            .collect {
                // Saved before publishing, so observers reacting to success already see the
                // session stored; the cast expects LoginResponseModel data.
                if (it is SuccessResult<*>) authentication.saveLogin(it.data as LoginResponseModel)
                mutableLoginResult.value = it
            }
    }

    fun deleteAccount() = viewModelScope.launch {
        authenticationRepository.deleteAccount()
            .flowOn(Dispatchers.IO)
            .collect {
                mutableRegisterResult.value = it
                if (it is SuccessResult<*>) {
                    authentication.clear()
                    with(sharedPrefsManager.preferences.edit()) {
                        // commit() writes synchronously, so the full wipe finishes before
                        // FIRST_OPEN_KEY is written back below and survives it.
                        clear()
                        commit()
                    }
                    with(sharedPrefsManager.preferences.edit()) {
                        putBoolean("FIRST_OPEN_KEY", false)
                        apply()
                    }

                }
            }
    }
}
