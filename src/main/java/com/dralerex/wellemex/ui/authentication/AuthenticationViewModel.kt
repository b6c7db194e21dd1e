package com.dralerex.wellemex.ui.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.authentication.AuthenticationRepository
import app.authentication.LoginSessionStore
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import app.api.NetworkResult
import prefs.SharedPrefsManager

/**
 * Exposes three result streams, each backed by a private MutableLiveData so only this view model
 * can post and observers get read-only LiveData. profileUpdate may be null.
 */
class AuthenticationViewModel(val authenticationRepository: AuthenticationRepository, val authentication: LoginSessionStore, val sharedPrefsManager: SharedPrefsManager, val profileUpdate: ProfileUpdateRepo?) : ViewModel() {

    private val mutableLoginResult = MutableLiveData<NetworkResult<LoginResponseModel>>()
    val loginResult: LiveData<NetworkResult<LoginResponseModel>> = mutableLoginResult

    private val mutableRegisterResult = MutableLiveData<NetworkResult<Unit?>>()
    val registerResult: LiveData<NetworkResult<Unit?>> = mutableRegisterResult

    private val mutableProfileResult = MutableLiveData<NetworkResult<Unit?>>()
    val profileResult: LiveData<NetworkResult<Unit?>> = mutableProfileResult

}
