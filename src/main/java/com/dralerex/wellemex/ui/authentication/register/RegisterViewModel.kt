/*
 * Holds registration state as private-writable MutableLiveData, each exposed through a read-only
 * LiveData. Creating the view model starts loadCountries in viewModelScope. registerWithGoogle
 * asks Credential Manager for a Google ID token and builds an external login request from it, then
 * launches loginExternal without waiting for it to finish. Every failure path along the way posts
 * an ErrorResult to googleLoginResult instead of throwing.
 */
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
import app.auth.register.loadCountries
import app.auth.register.loginExternal
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import app.auth.register.RegisterRepository
import app.authentication.LoginSessionStore

class RegisterViewModel(
	val registerRepository: RegisterRepository,
	val authentication: LoginSessionStore
) :
	ViewModel() {
	val mutableCategories: MutableLiveData<NetworkResult<Map<String, List<CategoryModel>>>> =
		MutableLiveData()
	val categories: LiveData<NetworkResult<Map<String, List<CategoryModel>>>> =
		mutableCategories

	val mutableLoginResult = MutableLiveData<NetworkResult<LoginResponseModel>>()
	val loginResult: LiveData<NetworkResult<LoginResponseModel>> = mutableLoginResult

	val mutableCountries =
		MutableLiveData<NetworkResult<ProfileCountriesResponseModel>>()
	val countries: LiveData<NetworkResult<ProfileCountriesResponseModel>> =
		mutableCountries

	val mutableGoogleLoginResult =
		MutableLiveData<NetworkResult<LoginResponseModel>>()
	val googleLoginResult: LiveData<NetworkResult<LoginResponseModel>> = mutableGoogleLoginResult

	init {
		viewModelScope.launch { loadCountries() }
	}

	suspend fun registerWithGoogle(context: Context) {

		// Observers see EmptyResult before the account picker appears. Because this uses setValue,
		// the method must be called on the main thread.
		mutableGoogleLoginResult.value = NetworkResult.EmptyResult

		val googleIdOption =
			GetGoogleIdOption.Builder().setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
				.setFilterByAuthorizedAccounts(false).build()
		val request =
			GetCredentialRequest(
				arrayListOf(googleIdOption).toList()
			)

		try {
			val credentialManager = CredentialManager.create(context)

			// Suspends while the system sheet is shown. If the user cancels or no credential is
			// available, it throws, and the outer catch handles it.
			val result = credentialManager.getCredential(
				context, request
			)

			val credential = result.credential

			if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
				// A token that fails to parse yields an ErrorResult with all fields null, and the
				// method returns early.
				val googleCredential = try {
					GoogleIdTokenCredential.createFrom(credential.data)
				} catch (e: GoogleIdTokenParsingException) {
					e.printStackTrace()
					mutableGoogleLoginResult.value =
						NetworkResult.ErrorResult(ErrorResponseModel(null, null, null, null))
					return
				}

				// The display name joins givenName and familyName, dropping nulls. For example,
				// "Ada" with a null family name gives "Ada", and two nulls give an empty string.
				val body = ExternalLoginRequestModel(
					listOfNotNull(googleCredential.givenName, googleCredential.familyName).joinToString(" "),
					googleCredential.idToken
				)

				// Launched rather than awaited, so registerWithGoogle returns before the login
				// call completes.
				viewModelScope.launch { loginExternal(body) }
			} else {
				mutableGoogleLoginResult.value =
					NetworkResult.ErrorResult(ErrorResponseModel(null, null, null, null))
			}
		} catch (e: Exception) {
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
