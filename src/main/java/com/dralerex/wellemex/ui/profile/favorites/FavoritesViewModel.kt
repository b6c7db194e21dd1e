/*
 * Drives the favorites screen. It answers dispatched kinds by loading, by removing a favorite, or
 * by retrying. It publishes a FavoritesUiState through a state flow that is also exposed as
 * LiveData. refreshFavorites rebuilds the rows from the pending favorites, drops those marked
 * removed, flags those in progress, and then clears both marks, so the marks must be set before it
 * runs. An empty result or any error replaces the items with an empty or error message and resets
 * progress to zero.
 */
package com.dralerex.wellemex.ui.profile.favorites

import com.dralerex.wellemex.R
import app.api.ErrorResponseModel
import app.api.ResourceStrings
import app.authentication.LoginSessionStore
import app.wellemex.common.Kind
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import androidx.lifecycle.asLiveData
import app.ui.FavoritesUiState
import app.ui.RetryFavoritesCoroutine
import app.ui.request
import app.ui2.StateViewModel
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel.Favorite
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

class FavoritesViewModel(
    val repo: FavoritesRepo,
    val authentication: LoginSessionStore,
    val stringProvider: ResourceStrings
) : StateViewModel() {

    override fun onSuccess(event: Kind) {
        // Any other kind falls through this when without action.
        when (event) {
            Kind.KindFirst -> {
                request()
            }

            is FavoritesEvent.FavoriteClicked -> {
                launch { RemoveFromFavoritesSuspend(this, event.event)() }
            }

            Kind.KindSecond -> {
                launch { RetryFavoritesCoroutine(this)() }
            }
        }
    }

    var isLoadingMore: Boolean = false
    var hasPendingChanges: Boolean = false

    val stateFlow = MutableStateFlow(FavoritesUiState())
    val state = stateFlow.asLiveData()

    /**
     * Every exception shows the generic error texts, because no error model is passed.
     */
    override fun onError(e: Exception) {
        showError(null)
    }

    val events = SingleLiveEvent<MessageUiState>()

    val pendingFavorites: ArrayList<Favorite> = ArrayList()
    val loadingState = MainLockedBoolean(false)

    /**
     * Keyed by favorite id. A null id is a valid key, so all favorites without an id share one
     * mark.
     */
    val inProgressIds = LinkedHashMap<String?, Boolean>()
    val removedIds = LinkedHashMap<String?, Boolean>()
    val mutex = Mutex()


    fun refreshFavorites() {
        if (pendingFavorites.isNotEmpty()) {
            val favoriteMutableList =
                ArrayList<FavoriteItemUiState>()

            // Example: pending A, B and C, with removedIds {B: true} and inProgressIds {C: true},
            // give row A idle and row C in progress.
            pendingFavorites.filterNot { removedIds[it.id] == true }.mapTo(favoriteMutableList) { favorite ->
                FavoriteItemUiState(
                    event = favorite,
                    inProgress = inProgressIds[favorite.id] == true,
                    userId = authentication.loginResponse?.userId
                )
            }

            // The pending list is replaced by the surviving favorites, so removed ones stay gone
            // on later refreshes. Both mark maps are then cleared, so each mark applies to one
            // refresh only.
            pendingFavorites.clear()
            pendingFavorites.addAll(favoriteMutableList.map { it.event })
            removedIds.clear()
            inProgressIds.clear()
            if (favoriteMutableList.isNotEmpty())
                // Clearing the error and empty messages here keeps only the list visible.
                stateFlow.update { state ->
                    state.copy(progress = 0, errorMessage = null, emptyMessage = null, items = favoriteMutableList)
                }
            else showEmptyState()
        } else showEmptyState()
    }

    fun showEmptyState() {
        stateFlow.update { oldState ->
            oldState.copy(
                progress = 0,
                errorMessage = null,
                emptyMessage = MessageUiState(
                    message = stringProvider.getStringResource(R.string.empty_favorites_message)
                ),
                items = null
            )
        }
    }

    fun showError(error: ErrorResponseModel?) {
        stateFlow.update { oldState ->
            oldState.copy(
                progress = 0,
                errorMessage = MessageUiState(
                    title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                    message = error?.detail
                        ?: stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = Kind.KindFirst.apply {
                        // apply sets value on the Kind.KindFirst instance itself. KindFirst is the
                        // kind that onSuccess answers by calling request().
                        value = stringProvider.getStringResource(R.string.try_again)
                    }
                ),
                emptyMessage = null,
                items = null
            )
        }
    }
}
