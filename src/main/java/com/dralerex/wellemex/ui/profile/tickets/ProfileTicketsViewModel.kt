/*
 * Keeps the profile tickets screen state in a MutableStateFlow, exposed as LiveData, and loads the
 * first page from TicketPagingSource. Actions arrive through onSuccess: the first and second kinds
 * run fetchTickets, and a ticket action runs TicketCancelledSuspend. fetchTickets holds loadLock
 * while it works, resets the page to 1, and then turns the response into a list, empty or error
 * state. Each state writer builds a new ProfileTicketsUiState, so any field it does not pass falls
 * back to the constructor default.
 */
package com.dralerex.wellemex.ui.profile.tickets

import androidx.lifecycle.asLiveData
import app.api.ErrorResponseModel
import app.api.NetworkResult
import app.api.ResourceStrings
import app.profile.tickets.ProfileTicketsUiState
import app.wellemex.common.Kind
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.ui2.StateViewModel
import com.dralerex.wellemex.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ProfileTicketsViewModel(
    val repository: TicketPagingSource,
    private val stringProvider: ResourceStrings
) :
    StateViewModel() {
    private val uiState = MutableStateFlow(ProfileTicketsUiState())
    val state = uiState.asLiveData()

    override fun onSuccess(action: Kind) {
        when (action) {
            is Kind.KindFirst -> launch { fetchTickets() }
            is Kind.KindSecond -> {
                isRefreshing = false
                launch { fetchTickets() }
            }
            is ProfileTicketsAction.TicketAction -> launch(TicketCancelledSuspend(this, action.value))
        }
    }

    /**
     * No ErrorResponseModel reaches showError here, so the generic title and message strings are
     * shown.
     */
    override fun onError(e: Exception) {
        showError(null)
    }

    var isRefreshing = false
    /**
     * Copied from the last successful response that had items.
     */
    var hasMore = false
    private val loadLock = MainLockedBoolean(false)
    val ticketItems = mutableListOf<ProfileTicketResponseModel.Ticket>()

    private suspend fun fetchTickets() {
        loadLock.set(true)
        // setPage(1) keeps the current items while clearing any message, so rows stay visible
        // during the reload.
        setPage(1)

        val response = repository.getInitial()
        when (response) {
            is NetworkResult.SuccessResult -> {
                with(response.data) {
                    // An empty result is shown as the empty message rather than as an empty list
                    // of items.
                    if (allItems.isNotEmpty()) {
                        this@ProfileTicketsViewModel.hasMore = this.hasMore
                        showTickets(allItems.mapToItems())
                    } else {
                        showEmptyState()
                    }
                }
            }
            is NetworkResult.ErrorResult -> {
                showError(response.errorResponse)
            }
            is NetworkResult.EmptyResult -> {
            }
            // EmptyResult and Loading leave the state unchanged.
            NetworkResult.Loading -> {}
        }
        // The lock is released only after the matching state update above has been applied.
        loadLock.set(false)
    }

    fun List<ProfileTicketResponseModel.Ticket>.mapToItems(): List<ProfileTicketItemUiState> {
        // As a side effect, the raw tickets are appended to ticketItems before mapping. A null
        // masaName becomes an empty title. A venueType of exactly "Online" gives type 2, and
        // anything else, null included, gives type 1; these are the values ProfileTicketViewHolder
        // switches on.
        ticketItems.addAll(this)
        return this.map { item ->
            ProfileTicketItemUiState(
                item.masaName.orEmpty(),
                item.validityStartDate?.parseDate(),
                item,
                if (item.venueType == "Online"){
                    2
                }else{
                    1
                },
                item.onlineVenueAppName
            )
        }
    }

    fun showEmptyState() {
        // Replaces the whole state, so items and page are dropped along with any error.
        uiState.update {
            ProfileTicketsUiState(
                emptyMessage = MessageUiState(
                    message = stringProvider.getStringResource(R.string.empty_tickets_message)
                )
            )
        }
    }

    private fun showError(error: ErrorResponseModel?) {
        uiState.update { state ->
            with(state as ProfileTicketsUiState) {
                // the retry action carries the button text
                val retryAction = Kind.KindSecond
                retryAction.value = stringProvider.getStringResource(R.string.try_again)
                // The error state also drops the items. KindSecond is the action that onSuccess
                // answers by resetting isRefreshing and fetching again.
                ProfileTicketsUiState(
                    errorMessage = MessageUiState(
                        title = error?.title
                            ?: stringProvider.getStringResource(R.string.error_occurred),
                        message = error?.detail
                            ?: stringProvider.getStringResource(R.string.error_dialog_content),
                        primaryAction = retryAction
                    )
                )
            }
        }
    }

    fun showTickets(list: List<ProfileTicketItemUiState>) {
        uiState.update { state ->
            with(state as ProfileTicketsUiState) {
                // Only items are passed, so page and any message take their default values.
                ProfileTicketsUiState(
                    items = list
                )
            }
        }
    }

    private fun setPage(page: Int) {
        uiState.update { state ->
            with(state as ProfileTicketsUiState) {
                ProfileTicketsUiState(
                    page = page,
                    items = this.items
                )
            }
        }
    }
}
