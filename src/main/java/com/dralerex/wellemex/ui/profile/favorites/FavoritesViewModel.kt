package com.dralerex.wellemex.ui.profile.favorites

import com.dralerex.wellemex.R
import app.api.ErrorResponseModel
import app.api.ResourceStrings
import app.authentication.LoginSessionStore
import app.wellemex.common.Event
import app.wellemex.common.Event.DispatchFirst
import app.wellemex.common.Event.DispatchSecond
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import app.ui.FavoritesRequestCoroutine
import app.ui.FavoritesUiState
import app.ui.RetryFavoritesCoroutine
import app.ui2.StateViewModel
import com.dralerex.wellemex.ui.profile.favorites.FavoritesResponseModel.Favorite
import kotlin.jvm.internal.e0_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex

class FavoritesViewModel(
    val repo: FavoritesPagingSource,
    val authentication: LoginSessionStore,
    val stringProvider: ResourceStrings
) : StateViewModel<FavoritesUiState, FavoritesEvent>() {

    /**
     * Initial load, removal and retry each run in their own launched coroutine.
     */
    override fun onSuccess(event: Event) {
        when (event) {
            DispatchFirst -> {
                launch(FavoritesRequestCoroutine(this, null))
            }

            is FavoritesEvent.FavoriteClicked -> {
                launch(RemoveFromFavoritesSuspend(this, event.event, null))
            }

            DispatchSecond -> {
                launch(RetryFavoritesCoroutine(this, null))
            }
        }
    }

    var isLoadingMore: Boolean = false
    var hasPendingChanges: Boolean = false

    val stateFlow = MutableStateFlow(FavoritesUiState())
    val state = e0_2.b(stateFlow, null, 3)

    /**
     * Any exception shows the generic error, because no server error body is passed on.
     */
    override fun onError(e: Exception) {
        showError(null)
    }

    val events = SingleLiveEvent<CheckBoxChangeListener>()

    val pendingFavorites: ArrayList<Favorite> = ArrayList()
    val loadingState = MainLockedBoolean(false)

    /**
     * Both maps are keyed by favorite id, so all null ids share one entry. Both are cleared after
     * every refresh, so a mark affects one refresh only.
     */
    val inProgressIds = LinkedHashMap<String?, Boolean>()
    val removedIds = LinkedHashMap<String?, Boolean>()
    val mutex = Mutex()


    /**
     * Rebuilds the visible list from pendingFavorites, dropping ids marked as removed.
     */
    fun refreshFavorites() {
        if (pendingFavorites.isNotEmpty()) {
            val favoriteMutableList =
                ArrayList<FavoriteItemUiState>()

            pendingFavorites.filterNot { removedIds[it.id] == true }.mapTo(favoriteMutableList) { favorite ->
                FavoriteItemUiState(
                    event = favorite,
                    inProgress = inProgressIds[favorite.id] == true,
                    userId = authentication.getLoginResponse()?.userId
                )
            }

            // The survivors are written back so removed favorites don't come back on the next
            // refresh.
            pendingFavorites.clear()
            pendingFavorites.addAll(favoriteMutableList.map { it.event })
            removedIds.clear()
            inProgressIds.clear()
            // If every favorite was removed, the empty message is shown instead of an empty list.
            if (favoriteMutableList.isNotEmpty())
                stateFlow.update { state ->
                    state.copy(errorMessage = null, emptyMessage = null, items = favoriteMutableList)
                }
            else showEmptyState()
        } else showEmptyState()
    }

    /**
     * The empty state clears both the error and the items, so only one message shows at a time.
     */
    fun showEmptyState() {
        stateFlow.update { oldState ->
            oldState.copy(
                errorMessage = null,
                emptyMessage = MessageUiState(
                    message = stringProvider.getStringResource(R.string.empty_favorites_message)
                ),
                items = null
            )
        }
    }

    /**
     * A null error, or missing title or detail, falls back to the generic strings.
     */
    fun showError(error: ErrorResponseModel?) {
        stateFlow.update { oldState ->
            oldState.copy(
                errorMessage = MessageUiState(
                    title = error?.title ?: stringProvider.getStringResource(R.string.error_occurred),
                    message = error?.detail
                        ?: stringProvider.getStringResource(R.string.error_dialog_content),
                    primaryAction = DispatchFirst.apply {
                        value = stringProvider.getStringResource(R.string.try_again)
                    }
                ),
                emptyMessage = null,
                items = null
            )
        }
    }
}
