/*
 * Holds the interests screen state in a MutableStateFlow that starts from a default
 * ProfileUpdateInterestsUiState. The activity reads that state as LiveData, and one-shot effects
 * go out through a SingleLiveEvent. Save requests arrive through StateViewModel's onSuccess as a
 * SaveInterests kind, which launches InterestsSaveCoroutine with its tags.
 */
package com.dralerex.wellemex.ui.profile.updateinterests

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.auth.register.RegisterRepository
import app.wellemex.common.Kind
import app.wellemex.common.SingleLiveEvent
import app.profile.async.ProfileRepository
import app.ui2.StateViewModel
import com.dralerex.wellemex.ui.profile.update.ProfileUpdateRepo
import kotlinx.coroutines.flow.MutableStateFlow
import app.api.ResourceStrings
import profile.interests.ProfileUpdateInterestsEffect
import profile.interests.InterestsSaveCoroutine
import profile.interests.ProfileUpdateInterestsUiState

class ProfileUpdateInterestsViewModel(
    val stringProvider: ResourceStrings,
    val registerRepository: RegisterRepository,
    profileRepository: ProfileRepository,
    val updateDelegate: ProfileUpdateRepo
) : StateViewModel() {

    /**
     * Current uiState
     */
    val stateFlow: MutableStateFlow<ProfileUpdateInterestsUiState> = MutableStateFlow(
        ProfileUpdateInterestsUiState()
    )
    /**
     * asLiveData collects the flow only while the LiveData has an active observer, so the activity
     * sees the latest state.
     */
    val stateLiveData: LiveData<ProfileUpdateInterestsUiState> = stateFlow.asLiveData()

    /**
     * Events
     */
    val mutableEvents: SingleLiveEvent<ProfileUpdateInterestsEffect> =
        SingleLiveEvent()
    /**
     * The same object as mutableEvents, not a read-only view of it.
     */
    val events: SingleLiveEvent<ProfileUpdateInterestsEffect> = mutableEvents

    /**
     * Kinds other than SaveInterests fall through the when and cause nothing.
     */
    override fun onSuccess(kind: Kind) {
        when (kind) {
            is UpdateInterestsAction.SaveInterests -> launch(InterestsSaveCoroutine(this, kind.tags))
        }
    }

    override fun onError(t: Exception) {
    }
}
