/*
 * Holds the created-events screen state in a MutableStateFlow of ProfileCreatedEventsUiState,
 * exposed to the fragment as LiveData, and routes actions through onSuccess. Click actions with a
 * non-null event id become navigation effects. EventUpdated goes to the pending updater, while
 * KindFirst and KindSecond start the initial loader or the more-loader; each of these receives
 * this view model. Errors reported through onError replace the list with a generic message whose
 * primary action is KindFirst.
 */
package com.dralerex.wellemex.ui.profile.created

import androidx.lifecycle.asLiveData
import app.api.ErrorResponseModel
import app.api.ResourceStrings
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.profile.common.ParticipatedOrCreatedEventResponseModel
import app.wellemex.common.Kind
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.profile.created.ProfileCreatedEventsInitLoader
import app.profile.created.ProfileCreatedEventsMoreLoader
import app.profile.created.ProfileCreatedEventsPagingSource
import app.profile.created.ProfileCreatedEventsPendingUpdater
import app.profile.created.ProfileCreatedEventsUiState
import app.profile.created.CreatedEventItemUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ProfileCreatedEventsViewModel @Inject constructor(val repository : ProfileCreatedEventsPagingSource,val stringProvider: ResourceStrings) :
    StateViewModel() {
    /**
     * Single source of UI state; updateItems and showError both change it by copy, so fields they
     * don't set carry over.
     */
    val state =
        MutableStateFlow(ProfileCreatedEventsUiState())
    var initialized:Boolean=false



    /**
     * LiveData view of state, observed by the fragment.
     */
    val stateFlow = state.asLiveData()

    val navigationEffects = SingleLiveEvent<NavigationEffect>()

    /**
     * Same object as navigationEffects, under the name the fragment observes.
     */
    val navigationEffectsFlow = navigationEffects

    val communicationState = MainLockedBoolean(false)

    /**
     * Only ProfileCreatedAction, KindFirst and KindSecond are handled here; any other Kind is
     * ignored.
     */
    override fun onSuccess(action: Kind) {
        when (action) {
            is ProfileCreatedAction -> {

                when (action) {

                    is ProfileCreatedAction.ParticipantsClicked -> {
                        // An event without an id produces no effect, so that click is dropped
                        // without feedback.
                        action.event.id?.let {
                            launch { navigationEffects.update(NavigationEffect.ShowParticipants(it)) }

                        }
                    }

                    is ProfileCreatedAction.PendingApprovalClicked ->
                        action.event.id?.let {
                            launch { navigationEffects.update(NavigationEffect.OpenPendingApproval(it)) }

                        }

                    is ProfileCreatedAction.EventUpdated -> {
                        // The updater gets the returned PageState, which may be null, together
                        // with this view model.
                        launch { ProfileCreatedEventsPendingUpdater(action.response, this)() }


                    }

                }


            }


            is Kind.KindFirst -> {
                // KindFirst restarts from the initial loader; it is also the retry action built in
                // showError and what the fragment sends after a RESULT_OK return.
                launch { ProfileCreatedEventsInitLoader(this)() }
            }

            is Kind.KindSecond -> {
                // KindSecond runs the more-loader with this view model.
                launch { ProfileCreatedEventsMoreLoader(this)() }
            }

            else -> Unit
        }

    }

    /**
     * The exception is discarded, and because null is passed the user sees the generic title and
     * message.
     */
    override fun onError(exception: Exception) {
        showError(null)

    }


    fun showError(error: ErrorResponseModel?) {

        // Clears the items and the progress, so the list is replaced by the error.
        // A null error falls back to the generic strings.
        state.update {
            // the retry action is a shared instance whose label is set here
            val retryAction = Kind.KindFirst.apply { value = stringProvider.getStringResource(R.string.try_again) }

            // Example: an error with a title but a null detail shows that title together with the
            // generic error_dialog_content message.
            it.copy(errorMessage = MessageUiState(
                title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                message = error?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content),
                primaryAction = retryAction
            ), progress = 0, items = null)
        }
    }
    val items=arrayListOf<ParticipatedOrCreatedEventResponseModel.ParticipatedOrCreatedEvent>()

    // Replaces the whole content list, clears any error and ends the progress.
    fun updateItems(
        items : List<CreatedEventItemUiState>
    ) {
        state.update {
            it.copy(errorMessage = null, progress = 0, items = items)
        }

    }
}
