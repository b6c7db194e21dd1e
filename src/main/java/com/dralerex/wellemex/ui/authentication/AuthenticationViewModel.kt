package com.dralerex.wellemex.ui.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.api.NetworkResult.SuccessResult
import app.authentication.AuthenticationRepository
import app.authentication.LoginSessionStore
import app.authentication.updateProfilePhoto
import com.dralerex.wellemex.ui.authentication.login.AuthState
import com.dralerex.wellemex.ui.authentication.login.LoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import prefs.SharedPrefsManager

/**
 * Exposes three result streams as read-only LiveData. The login and register ones are posted only
 * by this view model; the profile one also by the photo upload's collector (ProfilePhotoCollector).
 */
class AuthenticationViewModel(val authenticationRepository: AuthenticationRepository, val authentication: LoginSessionStore, val sharedPrefsManager: SharedPrefsManager, val profileUpdate: ProfileUpdateRepo) : ViewModel() {

    private val mutableLoginResult = MutableLiveData<NetworkResult<LoginResponseModel>>()
    val loginResult: LiveData<NetworkResult<LoginResponseModel>> = mutableLoginResult

    private val mutableRegisterResult = MutableLiveData<NetworkResult<Unit?>>()
    val registerResult: LiveData<NetworkResult<Unit?>> = mutableRegisterResult

    val mutableProfileResult = MutableLiveData<NetworkResult<*>>()
    val profileResult: LiveData<NetworkResult<*>> = mutableProfileResult

    /** The photo last sent by [updateImage]; [uploadPhoto] sends it again. */
    private var lastPhotoPath: String? = null

    /**
     * Sets [photoPath] as the profile photo; the results reach [profileResult].
     */
    suspend fun updateImage(photoPath: String) {
        lastPhotoPath = photoPath
        updateProfilePhoto(this, photoPath)
    }

    /** Retries the last photo upload; does nothing when no photo was sent yet. */
    fun uploadPhoto() {
        val photoPath = lastPhotoPath ?: return
        viewModelScope.launch { updateImage(photoPath) }
    }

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

    /**
     * Asks for a password reset mail for [email]: Loading while the request runs, then Success or
     * Failed.
     */
    fun resetPassword(email: String) =
        authenticationRepository.resetPassword(email)
            .map {
                when (it) {
                    is SuccessResult<*> -> AuthState.Success
                    is NetworkResult.ErrorResult -> AuthState.Failed
                    is NetworkResult.EmptyResult -> AuthState.Loading
                    else -> AuthState.Nothing
                }
            }
            .flowOn(Dispatchers.IO)
            .asLiveData(Dispatchers.Main)
}
