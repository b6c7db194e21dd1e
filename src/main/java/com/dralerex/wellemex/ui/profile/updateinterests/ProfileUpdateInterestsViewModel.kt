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
import profile.interests.InterestsEvent
import profile.interests.InterestsSaveCoroutine
import profile.interests.InterestsUiState

class ProfileUpdateInterestsViewModel(
    val stringProvider: ResourceStrings,
    val registerRepository: RegisterRepository,
    profileRepository: ProfileRepository,
    val updateDelegate: ProfileUpdateRepo
) : StateViewModel() {

    /**
     * Current uiState
     */
    val stateFlow: MutableStateFlow<InterestsUiState> = MutableStateFlow(
        InterestsUiState(0)
    )
    /**
     * This follows stateFlow and only collects while the activity's observer is active.
     */
    val stateLiveData: LiveData<InterestsUiState> = stateFlow.asLiveData()

    /**
     * Events
     */
    val mutableEvents: SingleLiveEvent<InterestsEvent> =
        SingleLiveEvent()
    /**
     * This is the same object as mutableEvents, not a copy.
     */
    val events: SingleLiveEvent<InterestsEvent> = mutableEvents

    /**
     * Only Submit starts a save, using the tags carried by that action. Other kinds do nothing.
     */
    override fun onSuccess(kind: Kind) {
        when (kind) {
            is InterestsAction.Submit -> launch(InterestsSaveCoroutine(this, kind.tags, null))
        }
    }

    override fun onError(t: Exception) {
    }
}
