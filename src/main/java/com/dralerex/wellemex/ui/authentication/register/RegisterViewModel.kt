package com.dralerex.wellemex.ui.authentication.register

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ErrorResponseModel
import app.api.NetworkResult
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.authentication.ExternalLoginRequestModel
import com.dralerex.wellemex.ui.authentication.login.LoginResponseModel
import com.dralerex.wellemex.ui.brividex.createmasaone.model.CategoryModel
import com.dralerex.wellemex.ui.profile.updateaddress.ProfileCountriesResponseModel
import kotlinx.coroutines.launch
import app.auth.register.CountriesCoroutine
import app.auth.register.ExternalLoginCoroutine
import app.auth.register.RegisterRepository
import app.authentication.LoginSessionStore

/**
 * Loads countries when created, and exposes each result read-only over a private mutable LiveData.
 */
class RegisterViewModel(
	private val registerRepository: RegisterRepository,
	private val authentication: LoginSessionStore
) :
	ViewModel() {
	private val mutableCategories: MutableLiveData<NetworkResult<Map<String, List<CategoryModel>>>> =
		MutableLiveData()
	val categories: LiveData<NetworkResult<Map<String, List<CategoryModel>>>> =
		mutableCategories

	private val mutableLoginResult = MutableLiveData<NetworkResult<LoginResponseModel>>()
	val loginResult: LiveData<NetworkResult<LoginResponseModel>> = mutableLoginResult

	private val mutableCountries =
		MutableLiveData<NetworkResult<ProfileCountriesResponseModel>>()
	val countries: LiveData<NetworkResult<ProfileCountriesResponseModel>> =
		mutableCountries

	private val mutableGoogleLoginResult =
		MutableLiveData<NetworkResult<LoginResponseModel>>()
	val googleLoginResult: LiveData<NetworkResult<LoginResponseModel>> = mutableGoogleLoginResult

	/**
	 * Runs in viewModelScope, so the countries request is cancelled when the ViewModel is cleared.
	 */
	init {
		viewModelScope.launch(block = CountriesCoroutine(this@RegisterViewModel))
	}

	/**
	 * Posts EmptyResult first as a pending state. The flow then ends in an error result or hands
	 * off to ExternalLoginCoroutine. It sets value directly, so it must run on the main thread.
	 */
	suspend fun registerWithGoogle(context: Context) {

		mutableGoogleLoginResult.value = NetworkResult.EmptyResult.instance

		val googleIdOption =
			m8.a_2("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com", false)
		val request =
			v0.v_2(
				arrayListOf(googleIdOption).toList()
			)

		try {
			val credentialManager = ua.b_2(context)

			val result = credentialManager.q(
				context, request
			)

			val credential = result.a

			// Only this credential type is accepted; any other type posts an error with no
			// message.
			if (credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
				val googleCredential = try {
					m8.c_2.a_2.a(credential.b)
				} catch (e: m8.d_2) {
					// A token that fails to parse ends the flow with an empty error, not the
					// request_failed one below.
					e.printStackTrace()
					mutableGoogleLoginResult.value =
						NetworkResult.ErrorResult(ErrorResponseModel(null, null, null, null))
					return
				}

				// The first argument joins two credential fields with a single space.
				val body = ExternalLoginRequestModel(
					"${googleCredential.e} ${googleCredential.d}",
					googleCredential.c
				)

				viewModelScope.launch(block = ExternalLoginCoroutine(this@RegisterViewModel, body))
			} else {
				mutableGoogleLoginResult.value =
					NetworkResult.ErrorResult(ErrorResponseModel(null, null, null, null))
			}
		} catch (e: Exception) {
			// Any other exception becomes an error carrying the request_failed text.
			mutableGoogleLoginResult.value = NetworkResult.ErrorResult(
				ErrorResponseModel(
					null,
					context.getString(R.string.request_failed),
					null,
					null
				)
			)
		}
	}
}
