/*
 * Keeps the profile screen's state in a StateFlow and fills it from the paging source in three
 * ways: an initial load, a refresh and a next-page load. Each ends in updateProfile on success or
 * showError otherwise. onSuccess maps each incoming Kind or ProfileDisplayAction to one of these
 * loads, to a redraw of the cached profile, or to a one-shot event. The loading flag and hasMore
 * decide whether a next-page request may start.
 */
package com.dralerex.wellemex.ui.profile.display

import android.content.Intent
import android.util.Log
import androidx.lifecycle.asLiveData
import app.authentication.LoginSessionStore
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import com.dralerex.wellemex.util.ApiUtil
import app.wellemex.common.Kind
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.api.ErrorResponseModel
import app.api.NetworkResult
import app.api.ResourceStrings

class ProfileDisplayViewModel(
    val repository: MasaPagingSource,
    val authentication: LoginSessionStore,
    val stringProvider: ResourceStrings
) : StateViewModel() {
    /**
     * This is the single source of truth for the screen. Every path replaces it with copy, so
     * unchanged fields carry over, and state is its LiveData view.
     */
    val uiState = MutableStateFlow(ProfileDisplayUiState())
    val state = uiState.asLiveData()

    val events = SingleLiveEvent<ProfileDisplayEvent>()
    val eventsLiveData = events

    /**
     * The flag is true only while loadProfile runs, and loadMore returns early while it is set, so
     * a page request never runs alongside the initial load.
     */
    private val loading = MainLockedBoolean(false)

    /**
     * This and attends hold the last data passed to updateProfile, so ShowInterestsAction can
     * redraw without a new request.
     */
    var profile: ProfileDisplayResponseModel? = null

    private var attends: List<ProfileDisplayResponseModel.Masa>? = null

    /**
     * It starts true. ShowInterestsAction sets it false and nothing here sets it back, so later
     * updates also list every interest.
     */
    private var truncateInterests = true

    /**
     * It is taken from each successful response. A failed next-page request clears it, so later
     * LoadMore kinds stop at the guard.
     */
    private var hasMore: Boolean = false


    suspend fun loadProfile() {
        loading.set(true)

        uiState.update {
            it.copy(
                progress = 1
            )
        }

        val initialResult = repository.getInitial()
        when {
            // A success that has no response body falls to the else branch and shows the generic
            // error.
            initialResult is NetworkResult.SuccessResult && initialResult.data.response != null -> {
                hasMore = initialResult.data.hasMore
                updateProfile(initialResult.data.response, initialResult.data.allItems)
            }
            initialResult is NetworkResult.ErrorResult -> {
                showError(initialResult.errorResponse)
            }
            else -> {
                showError(null)
            }
        }

        loading.set(false)
    }

    private suspend fun loadMore() {
        if (loading.get()) return
        if (!hasMore) return

        uiState.update {
            it.copy(
                progress = 4,
                isInProgressByTrigger = false
            )
        }

        // On failure no error is shown: only hasMore is cleared, and the displayed profile stays
        // in place.
        val moreResult = repository.getMore()
        if (moreResult is NetworkResult.SuccessResult && moreResult.data.response != null) {
            hasMore = moreResult.data.hasMore
            updateProfile(moreResult.data.response, moreResult.data.allItems)
        } else {
            hasMore = false
        }
    }

    suspend fun refreshProfile() {
        uiState.update {
            it.copy(
                progress = 3,
                isInProgressByTrigger = true
            )
        }

        val result = repository.getRefresh()
        if (result is NetworkResult.SuccessResult && result.data.response != null) {
            hasMore = result.data.hasMore
            updateProfile(result.data.response, result.data.allItems)
            return
        }

        if (result is NetworkResult.ErrorResult) {
            showError(result.errorResponse)
            return
        }
        showError(null)
    }

    override fun onSuccess(kind: Kind) {
        when (kind) {
            is Kind.Load -> {
                launch {
                    loadProfile()
                }
            }
            is ProfileDisplayAction.RefreshProfileAction -> {
                launch {
                    refreshProfile()
                }
            }
            is Kind.LoadMore -> {
                Log.d("ProfileDisplay", "onLoadMore")
                launch {
                    loadMore()
                }
            }
            is ProfileDisplayAction.ShowInterestsAction -> {
                launch {
                    // This redraws from the cached data. Before any successful load, profile is
                    // null and nothing happens.
                    truncateInterests = false
                    profile?.let {
                        updateProfile(it, attends ?: emptyList())
                    }
                }
            }
            is ProfileDisplayAction.NavigateAction -> {
                launch {
                    // Logged-in users get ShowMessage with the user's id and name, or empty
                    // strings when the profile or user is missing. Everyone else gets Dismissed.
                    if (authentication.isLoggedIn()) {
                        events.update(
                            ProfileDisplayEvent.ShowMessage(profile?.user?.id ?: "", profile?.user?.name ?: "")
                        )
                        return@launch
                    }
                    events.update(ProfileDisplayEvent.Dismissed)
                }
            }
            is ProfileDisplayAction.ShareProfileAction -> {
                // The intent is built at once from the current profile id, which is empty when
                // none is loaded, and only its emission is launched. The chooser has no title.
                val link = ApiUtil.generateProfileWebLink(profile?.user?.id ?: "")
                val intent: Intent? = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, link)
                    type = "text/plain"
                }
                val chooser = Intent.createChooser(intent, null)
                launch {
                    events.update(ProfileDisplayEvent.LaunchIntent(chooser))
                }
            }
            is ProfileDisplayAction.FollowAction -> {
                launch {
                    kind.execute(this@ProfileDisplayViewModel)
                }
            }
        }
    }

    override fun onError(e: Exception) {
        // Any exception ends in the generic error state, with the title and message taken from
        // string resources.
        showError(null)
    }

    private fun updateProfile(
        profileResponse: ProfileDisplayResponseModel,
        createdMasas: List<ProfileDisplayResponseModel.Masa>
    ) {
        profile = profileResponse
        attends = createdMasas
        // Null names are dropped. For example, names [a, b, c, d, e] with truncation on give [+2,
        // a, b, c]. With truncation off, or with three or fewer names, the list is unchanged.
        val interests = profileResponse.user?.interests?.let { interests ->
            val interestsAsString = interests.mapNotNull {
                it.name
            }.toMutableList()
            // Show at most three interests, preceded by the count of the hidden ones
            if (interestsAsString.size > 3 && truncateInterests) {
                interestsAsString.subList(0, 3).toMutableList().apply {
                    add(0, "+${interestsAsString.size - 3}")
                }
            } else {
                interestsAsString
            }
        }

        // Attendees come from the profile's own attends field and stay null when it is null.
        // Created rows come from the separate list passed in, and an empty one brings the "none
        // yet" message.
        val canAttend = profileResponse.attends?.map {
            ProfileDisplayUiState.AttendeeUiState(it)
        }
        val hostedMasas = createdMasas.map {
            ProfileDisplayUiState.AttendeeUiState(it)
        }

        uiState.update { currentState ->
            currentState.copy(
                profile = profileResponse,
                errorMessage = null,
                attendees = canAttend,
                created = hostedMasas,
                emptyMessage = if (hostedMasas.isEmpty()) {
                    MessageUiState(
                        message = stringProvider.getStringResource(R.string.no_created_masa_yet)
                    )
                } else null,
                interests = interests,
                isInProgressByTrigger = false,
                inProgressFollowing = false,
                progress = 0,
            )
        }
    }

    private fun showError(errorResponse: ErrorResponseModel?) {
        uiState.update {
            // The retry button is Kind.Load with its label set, the same kind that onSuccess
            // answers with loadProfile.
            val tryAgainButton = Kind.Load.apply {
                value = stringProvider.getStringResource(R.string.try_again)
            }
            // A server-supplied title and detail take priority, and each falls back to a string
            // resource on its own.
            it.copy(
                progress = 0,
                errorMessage = null,
                emptyMessage = MessageUiState(
                    title = errorResponse?.title
                        ?: stringProvider.getStringResource(R.string.error_occurred),
                    message = errorResponse?.detail
                        ?: stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = tryAgainButton
                ),
                isInProgressByTrigger = false
            )
        }
    }

    /**
     * Static entry points of the three loads, for the resumable continuations of
     * app.profile.ui (RequestInit/More/RefreshContinuation) that call them from Java.
     */
    companion object {
        @JvmStatic
        suspend fun loadProfile(viewModel: ProfileDisplayViewModel) = viewModel.loadProfile()

        @JvmStatic
        suspend fun loadMore(viewModel: ProfileDisplayViewModel) = viewModel.loadMore()

        @JvmStatic
        suspend fun refreshProfile(viewModel: ProfileDisplayViewModel) = viewModel.refreshProfile()
    }
}
