/*
 * Loads user profiles and keeps the logged-in user's profile cached in shared preferences.
 * currentUserProfile resolves the logged-in id, then either serves the cache or defers to
 * profileDetail. profileDetail calls the API and writes the cache only for that same user. Profile
 * reads switch to the IO dispatcher and hand back a NetworkResult.
 */
package app.profile.async

import prefs.SharedPrefsManager
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.main.ProfileDetailResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.api.ErrorResponseModel
import app.api.MasaApi
import app.api.NetworkResource
import app.api.NetworkResult
import app.api.NetworkResult.EmptyResult
import app.api.NetworkResult.ErrorResult
import app.api.NetworkResult.SuccessResult
import app.api.ResourceStrings

class ProfileRepository(
    val sharedPrefsManager: SharedPrefsManager,
    private val remoteSource: MasaApi,
    private val stringProvider: ResourceStrings
) : NetworkResource() {

    suspend fun currentUserProfile(
        reportError: Boolean = false,
        forceRefresh: Boolean = false
    ): NetworkResult<ProfileDetailResponseModel> {
        return withContext<NetworkResult<ProfileDetailResponseModel>>(Dispatchers.IO) {
            val userId: String? = sharedPrefsManager.getLoginResponse()?.userId
            // Without a stored login response there is no id to load, so a localized
            // login-required error is returned.
            if (userId == null) {
                ErrorResult(
                    ErrorResponseModel(
                        title = null,
                        detail = stringProvider.getStringResource(R.string.login_to_view_this_page),
                        validation = null,
                        code = null
                    )
                )
            } else {
                val cachedProfile = sharedPrefsManager.getProfileDetail()
                // Example: forceRefresh false with a cached profile returns SuccessResult(cached)
                // and makes no network call, while forceRefresh true or an empty cache leads to a
                // fetch.
                if (forceRefresh || cachedProfile == null) {
                    // With reportError set, the fetch branch returns a generic unexpected-error
                    // result instead of calling profileDetail.
                    if (reportError) {
                        ErrorResult(
                            ErrorResponseModel(
                                title = null,
                                detail = stringProvider.getStringResource(R.string.unexpected_error_occured),
                                validation = null,
                                code = null
                            )
                        )
                    } else profileDetail(userId)
                } else SuccessResult(cachedProfile)
            }
        }
    }

    suspend fun profileDetail(profileId: String): NetworkResult<ProfileDetailResponseModel> {
        return withContext<NetworkResult<ProfileDetailResponseModel>>(Dispatchers.IO) {
            val result = apiCall<ProfileDetailResponseModel> {
                remoteSource.profileDetail(profileId)
            }
            if (result is SuccessResult) {
                val userId: String? = sharedPrefsManager.getLoginResponse()?.userId
                // Viewing another user's profile returns its data without replacing the logged-in
                // user's cached profile.
                val isSameUser = profileId == userId
                //Cache data if same user
                if (isSameUser) sharedPrefsManager.setProfileDetail(result.data)
            }
            result
        }
    }

    fun verifyEmail() = flow {
        // Cold flow: collectors first get EmptyResult, then the API result once the
        // verification-mail request finishes, and nothing runs until collection.
        emit(EmptyResult)
        emit(apiCall { remoteSource.sendEmailVerificationMail() })
    }
}
