/*
 * Keeps the editable profile fields both in plain var properties and in a MutableStateFlow, which
 * is exposed to observers as LiveData. fetchProfile loads the profile on the IO dispatcher, fills
 * only the blank fields, and writes the merged result into the state. onAction updates the fields
 * and the state from user input. Photo picking, saving and interest removal run inside launch.
 * Photo picking sends a CompanyNameChanged event through a SingleLiveEvent, the same event type
 * that ProfileUpdateEventHandler handles.
 */
package com.dralerex.wellemex.ui.profile.update

import androidx.lifecycle.asLiveData
import com.dralerex.wellemex.R
import app.api.NetworkResult
import app.auth.register.RegisterRepository
import app.profile.async.ProfileRepository
import app.ui2.StateViewModel
import app.wellemex.common.SingleLiveEvent
import app.wellemex.common.MessageUiState
import app.profile.RemoveInterestContinuation
import app.wellemex.common.Kind
import app.profile.ProfileUpdateUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.api.ResourceStrings

class ProfileUpdateViewModel(
    val stringProvider: ResourceStrings,
    val registerRepository: RegisterRepository,
    val profileRepository: ProfileRepository,
    val updateUseCase: ProfileUpdateRepo
) : StateViewModel() {

    /**
     * Set from the stored login response on each successful fetch. It is null until then, so an
     * early PickPhoto event carries an empty string.
     */
    var userId: String? = null
    var memberType: String? = null
    var taxOffice: String? = null
    var taxNumber: String? = null
    /**
     * These three fields hold the user's edits. A later fetch overwrites them only when they are
     * null or blank.
     */
    var name: String? = null
    var about: String? = null
    var media: String? = null
    var hasUnsavedChanges:Boolean = false

    /**
     * stateFlow is the single writable state. Every change goes through update with copy, so other
     * fields are kept.
     */
    val stateFlow = MutableStateFlow(ProfileUpdateUiState())
    val state = stateFlow.asLiveData()

    val eventChannel = SingleLiveEvent<CompanyNameChanged>()
    /**
     * events is the same object as eventChannel, not a copy.
     */
    val events: SingleLiveEvent<CompanyNameChanged> = eventChannel

    /**
     * Cleared and refilled from companyProfile.interests on every successful fetch. The state gets
     * its own ArrayList copy, so changing this list does not change the list in the state.
     */
    val interests = ArrayList<UserInterest>()

    /**
     * Fetches user profile data and updates the UI state.
     *
     * This function fetches the profile from the repository and updates the state with the retrieved data.
     * Name, about and media already entered by the user are kept.
     *
     * @param forceRefresh Boolean flag to indicate if the progress indicator is shown while loading.
     * @param fromCache Boolean flag to indicate if a failed request should not show an error message.
     */
    suspend fun fetchProfile(forceRefresh: Boolean, fromCache: Boolean) {
        // Progress 1 shows the indicator. The success path and the error path both reset it
        // to 0.
        if (forceRefresh) {
            stateFlow.update { it.copy(progress = 1) }
        }
        // Only the repository call runs on IO. The state updates below run on the caller's
        // dispatcher.
        val result = withContext(Dispatchers.IO){
            updateUseCase.getProfile()
        }
        when (result) {
            is NetworkResult.SuccessResult -> {
                // result.data destructures into the company profile and then the user profile.
                val (companyProfile, userProfile) = result.data
                interests.clear()
                interests.addAll(companyProfile.interests ?: emptyList())
                val companyLogin = updateUseCase.sharedPrefsManager.getLoginResponse()
                userId = companyLogin?.userId

                // For example, if the user typed "Acme" before a refresh, name stays "Acme". If it
                // held "  ", the server's name replaces it.
                if (name.isNullOrBlank())
                    name = userProfile.name
                if (about.isNullOrBlank())
                    about = userProfile.about
                if (media.isNullOrBlank())
                    media = companyProfile.media

                // thumb takes media, and address uses UserAddress.display. A null address stays
                // null.
                stateFlow.update { state ->
                    state.copy(
                        name = this.name,
                        about = this.about,
                        thumb = this.media,
                        phone = userProfile.phoneNumber,
                        email = userProfile.email,
                        address = userProfile.address?.display,
                        memberType = userProfile.memberType,
                        taxOffice = userProfile.taxOffice,
                        taxNumber = userProfile.taxNumber,
                        interests = ArrayList(companyProfile.interests ?: emptyList()),
                        progress = 0,
                        errorMessage = null
                    )
                }
            }
            is NetworkResult.ErrorResult -> {
                // With fromCache set, a failure shows no error message. Progress is reset to 0
                // if forceRefresh raised it to 1.
                if (!fromCache) {
                    val error = result.errorResponse
                    // The retry action is given the try_again string as its value before it is
                    // placed in the error message.
                    val retry = Kind.Retry
                    retry.value = stringProvider.getStringResource(R.string.try_again)
                    // Title and detail fall back to the generic error strings when errorResponse
                    // or the field itself is null.
                    val title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred)
                    val detail = error?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content)
                    stateFlow.update { state ->
                        state.copy(progress = 0, errorMessage = MessageUiState(title, detail, retry))
                    }
                } else if (forceRefresh) {
                    stateFlow.update { it.copy(progress = 0) }
                }
            }

            else -> Unit
        }
    }


    override fun onError(e: Exception) {

    }

    /**
     * Handles user actions on the Profile Update screen.
     *
     * This function processes various user actions such as changing the name, updating description, removing interests, etc.
     *
     * @param action The action triggered by the user.
     */
    override fun onSuccess(data: Kind) = onAction(data)

    /**
     * Each action writes its field and then mirrors it into stateFlow. Actions of any other type
     * fall through to the empty else.
     */
    fun onAction(action: Kind) {
        when (action) {
            is ProfileUpdateAction.TaxOfficeChanged -> {
                memberType = action.text?.toString()
                stateFlow.update { state ->
                    state.copy(memberType = memberType)
                }
            }

            is ProfileUpdateAction.PersonalTypeSelected -> {
                // text is converted with toString, and a null text stores null.
                memberType = action.text?.toString()
                stateFlow.update { state ->
                    state.copy(memberType = memberType)
                }
            }

            is ProfileUpdateAction.NameChanged -> {
                // Every edit clears nameError, so a validation message disappears as soon as the
                // user types.
                this.name = action.text?.toString()
                stateFlow.update { state ->
                    state.copy(name = this.name, nameError = null)
                }
            }

            is ProfileUpdateAction.AboutChanged -> {
                this.about = action.text?.toString()
                stateFlow.update { state ->
                    state.copy(about = this.about, aboutError = null)
                }
            }

            is ProfileUpdateAction.MediaChanged -> {
                this.media = action.media
                stateFlow.update { state ->
                    state.copy(thumb = this.media)
                }
            }

            is ProfileUpdateAction.TaxOfficeEdited -> {
                // A blank entry still replaces taxOffice but returns before the state update. The
                // state then keeps its last non-blank value and any taxOfficeError.
                taxOffice = action.text?.toString()

                if (taxOffice.isNullOrBlank())
                    return

                stateFlow.update { state ->
                    state.copy(taxOffice = taxOffice, taxOfficeError = null)
                }
            }

            is ProfileUpdateAction.TaxNumberChanged -> {
                val tax = action.text?.toString()
                // As with the tax office, a blank value is stored in taxNumber while the state and
                // taxNumberError stay unchanged.
                taxNumber = tax

                if (taxNumber.isNullOrBlank())
                    return

                stateFlow.update { state ->
                    state.copy(taxNumber = taxNumber, taxNumberError = null)
                }
            }

            is ProfileUpdateAction.PhotoClicked -> {
                launch {
                    eventChannel.update(CompanyNameChanged.PickPhoto(userId.orEmpty()))
                }
            }
            ProfileUpdateAction.SaveClicked -> {
                // save is called from inside launch, not from this function directly.
                launch { save() }
            }
            is ProfileUpdateAction.InterestRemoved -> {
                launch {

                    // The !! throws a NullPointerException if the action has no interest.
                    // Otherwise a RemoveInterestContinuation is built with this view model and the
                    // interest, then invoked.
                    RemoveInterestContinuation(this@ProfileUpdateViewModel, action.interest!!)()
                }
            }

            else -> {}
        }
    }
}
