/*
 * Reads and updates the current user's profile through MasaApi. After a successful update it
 * brings the cached profile detail in SharedPrefsManager in line with the new values.
 * updateProfile builds a JSON body from the form values, runs it through apiCall from
 * NetworkResource and, on success, copies the returned fields into the stored detail. The read and
 * photo calls hand this repo to continuation objects that do the work.
 */
package com.dralerex.wellemex.ui.profile.update

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.MasaApi
import app.profile.GetProfileInfoContinuation
import app.profile.ProfileGetCoroutine
import app.profile.UpdatePhotoContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.api.ErrorResponseModel
import app.api.NetworkResource
import app.api.NetworkResult
import app.api.ResourceStrings
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import prefs.SharedPrefsManager

class ProfileUpdateRepo(
    val sharedPrefsManager: SharedPrefsManager,
    val api: MasaApi,
    val stringProvider: ResourceStrings
) : NetworkResource() {

    /**
     * Runs on Dispatchers.IO, so the network call and the preference read and write stay off the
     * caller's thread.
     */
    suspend fun updateProfile(
        name: String,
        about: String,
        media: String,
        memberType: String,
        taxOffice: String,
        taxNumber: String,
    ): NetworkResult<ProfileUpdateResponseModel> = withContext(Dispatchers.IO) {
        // All six values go in as strings under fixed keys; empty strings are sent as they are
        // rather than left out.
        val jsonObject = JSONObject()
        jsonObject.put("name", name)
        jsonObject.put("about", about)
        jsonObject.put("media", media)
        jsonObject.put("memberType", memberType)
        jsonObject.put("taxOffice", taxOffice)
        jsonObject.put("taxNumber", taxNumber)
        val body: RequestBody =
            jsonObject
                .toString()
                .toRequestBody(contentType = "application/json; charset=utf-8".toMediaTypeOrNull())
        val result = apiCall {
            api.updateProfile(body)
        }
        when (result) {
            is NetworkResult.ErrorResult -> NetworkResult.ErrorResult(result.errorResponse)
            is NetworkResult.SuccessResult -> {
                val user = result.data.profile

                // Only name, about and the three media sizes are copied into the cache; member
                // type and tax data are not. Nothing is written when no detail is cached, and a
                // cached detail whose user is null is saved back with user still null.
                val userDetail = sharedPrefsManager.getProfileDetail()
                userDetail?.let {
                    val newUserDetail = userDetail.copy(
                        user = userDetail.user?.copy(
                            name = user.name,
                            about = user.about,
                            media = user.media,
                            mediaSmall = user.mediaSmall,
                            mediaMedium = user.mediaMedium,
                        )
                    )
                    sharedPrefsManager.saveProfileDetail(newUserDetail)
                }
            }
            else -> NetworkResult.ErrorResult(ErrorResponseModel("", "", HashMap(), null))
        }

        // The apiCall result is returned as it came, so callers see the same success or error the
        // API produced.
        result
    }

    /**
     * The current profile (media, interests) and the account profile (name, contact, address,
     * member type, tax data), as one pair; the first error found wins.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProfile() = ProfileGetCoroutine(this)()
        as NetworkResult<Pair<CurrentUserProfileResponseModel, CurrentUserAuthProfileResponseModel>>

    /** The current profile alone (media, interests). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getProfileInfo() = GetProfileInfoContinuation(this)() as NetworkResult<CurrentUserProfileResponseModel>

    /** Sets the uploaded photo as the profile picture: EmptyResult first, then the result. */
    @Suppress("UNCHECKED_CAST")
    fun updateProfilePhoto(photo: String) =
        flow<Any> { UpdatePhotoContinuation(this@ProfileUpdateRepo, photo)(this) } as Flow<NetworkResult<*>>
}
