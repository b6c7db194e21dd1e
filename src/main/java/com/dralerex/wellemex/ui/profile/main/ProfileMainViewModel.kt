/*
 * Holds the profile screen's UI state and loads it through ProfileRepository. A single
 * MutableStateFlow is the source of truth. Every path (first load, retry, silent refresh, e-mail
 * verification and errors) changes it with update and copy, and the fragment observes it as
 * LiveData. Profile results from currentUserProfile go through the companion's handleResult. It
 * maps a success onto the state, sends a 401 back into setLoading, and turns other errors into a
 * full-screen message only when its flag is false.
 */
package com.dralerex.wellemex.ui.profile.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.api.NetworkResult
import app.api.ResourceStrings
import app.api.ErrorResponseModel
import app.wellemex.common.Kind
import app.wellemex.common.MessageUiState
import app.profile.async.initProfileMain
import app.profile.async.ProfileMainUiState
import app.profile.async.ProfileRepository
import app.authentication.LoginSessionStore
import app.ui2.StateViewModel
import util.formatAmount
import com.dralerex.wellemex.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ProfileMainViewModel(
    val profileRepository: ProfileRepository,
    val authentication: LoginSessionStore,
    val stringProvider: ResourceStrings
) : StateViewModel() {

    /**
     * Starts with progress 0, so nothing shows progress until setLoading or a result changes it.
     */
    val mutableState = MutableStateFlow(
        ProfileMainUiState(
            progress = 0
        )
    )
    /**
     * asLiveData turns the flow into LiveData, so an observer gets the latest state once it
     * becomes active.
     */
    val state: LiveData<ProfileMainUiState> = mutableState.asLiveData()
    var isLoading: Boolean = false
    var hasPendingRefresh: Boolean = false

    override fun onSuccess(arg: Kind) {
        // KindFirst launches the load without touching the state first. Retry goes through
        // setLoading, so old messages are cleared and progress is shown before loading.
        when (arg) {
            is Kind.KindFirst -> {
                launch { initProfileMain() }
            }

            Kind.Retry -> setLoading()
        }

    }

    /**
     * Any failure reported through the base class ends in the generic error text, since no error
     * model is passed.
     */
    override fun onError(throwable: Exception) {
        showError(null)
    }

    /**
     * Progress 1 is set and both messages are cleared before the load is launched, so the screen
     * shows loading instead of a stale error while the request runs.
     */
    fun setLoading() {
        mutableState.update {
            it.copy(
                progress = 1,
                emptyMessage = null,
                errorMessage = null
            )
        }

        launch { initProfileMain() }
    }

    /**
     * Reloads the profile without the full-screen progress, e.g. after the earnings screen
     * returns with a change; a failed reload leaves the shown profile as it is.
     */
    fun refresh() {
        launch { handleResult(this, profileRepository.currentUserProfile(forceRefresh = true), true) }
    }

    /**
     * Sends the e-mail verification mail. The verify area shows its spinner while the request
     * runs; on success the profile is read again (its type then tells that the mail was sent), a
     * failure is shown through errorResponseModel.
     */
    suspend fun refreshData() {
        // The flow is collected to its end. Any emission other than success or error (such as
        // loading) turns the verify spinner on, and both outcomes turn it off again.
        profileRepository.verifyEmail().collect { result ->
            when (result) {
                is NetworkResult.SuccessResult -> {
                    mutableState.update { it.copy(verifyProgress = false, errorResponseModel = null) }
                    // Runs only after the spinner is off. The flag is true, so a failed reload
                    // here shows no full-screen error, as in refresh.
                    handleResult(this, profileRepository.currentUserProfile(forceRefresh = true), true)
                }

                is NetworkResult.ErrorResult ->
                    mutableState.update { it.copy(verifyProgress = false, errorResponseModel = result.errorResponse) }

                else -> mutableState.update { it.copy(verifyProgress = true, errorResponseModel = null) }
            }
        }
    }

    fun showError(errorModel: ErrorResponseModel?) {
        mutableState.update {
            // The retry action's label is set to the try-again string before it goes into the
            // message; the check on the next line always holds.
            val primaryAction: Kind = Kind.KindFirst
            if (primaryAction == Kind.KindFirst) {
                primaryAction.value = stringProvider.getStringResource(R.string.try_again)
            }
            // Each text falls back to a string resource when the error model or its field is null.
            // For example, showError(null) gives the error_occurred title and the
            // error_dialog_content body.
            it.copy(
                progress = 0,
                emptyMessage = null,
                errorMessage = app.wellemex.common.MessageUiState(
                    title = errorModel?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                    primaryAction = primaryAction,
                    message = errorModel?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content)
                )
            )
        }

    }

    companion object {

        /**
         * When showFullscreenError is true, a non-401 failure keeps the current state; both
         * callers in this class pass true.
         */
        fun handleResult(
            model: ProfileMainViewModel,
            result: NetworkResult<ProfileDetailResponseModel>,
            showFullscreenError: Boolean
        ) {

            // EmptyResult and Loading leave the state unchanged.
            when (result) {

                is NetworkResult.SuccessResult -> {
                    val data = result.data

                    model.mutableState.update {
                        // userId comes from the stored login response, not from the profile
                        // payload.
                        val userId = model.profileRepository.sharedPrefsManager.getLoginResponse()?.userId
                        val statistics = data.income
                        // A masa whose id is null or blank is dropped, so every lastMasa field
                        // except the attendee text becomes null and the binder shows the empty
                        // view.
                        val masa = data.masa?.takeIf { m -> !m.id.isNullOrBlank() }
                        // Each count keeps both the number and a display string: followers 12
                        // gives "12", and a missing count gives "-". A missing amount shows
                        // "0.00". The capacity text needs a quota, while the attendee text reads
                        // data.masa rather than the filtered masa, so it is always set and reads 0
                        // when none are reported.
                        it.copy(
                            progress = 0,
                            emptyMessage = null,
                            errorMessage = null,
                            isLoggedIn = true,
                            userId = userId,
                            name = data.user?.name,
                            about = data.user?.about,
                            type = data.user?.type,
                            followerCount = data.user?.followers,
                            followingCount = data.user?.followings,
                            followerDisplay = data.user?.followers?.toString() ?: "-",
                            followingDisplay = data.user?.followings?.toString() ?: "-",
                            profit = statistics?.amount,
                            profitDisplay = statistics?.amount?.let { amount -> amount.formatAmount() } ?: "0.00",
                            thumb = data.user?.mediaMedium,
                            media = data.user?.media,
                            lastMasaId = masa?.id,
                            lastMasaName = masa?.title,
                            lastMasaCapacity = masa?.quota,
                            lastMasaAttendees = masa?.approvedAttendeeCount,
                            lastMasaCapacityDesc = masa?.quota?.let { quota -> model.stringProvider.application.getString(R.string.person_count_args, quota) },
                            lastMasaAttendessDesc = model.stringProvider.application.getString(R.string.joining_person_count_args,data.masa?.approvedAttendeeCount ?: 0),
                        )
                    }
                }

                is NetworkResult.ErrorResult -> {
                    val code = result.errorResponse.code
                    // A 401 restarts the full load through setLoading and skips the rest of the
                    // error handling.
                    if (code == 401) {
                        model.setLoading()
                        return
                    }

                    if (!showFullscreenError) model.showError(result.errorResponse)

                }

                is NetworkResult.EmptyResult -> Unit

                is NetworkResult.Loading -> Unit

            }
        }
    }
}
