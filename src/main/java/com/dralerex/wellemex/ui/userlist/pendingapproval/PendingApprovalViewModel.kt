/*
 * Loads the pending attendees of one masa page by page and exposes them, the masa and the page
 * state as LiveData for the approval list screen. init (or loadAttendees) resets paging and
 * fetches the first page, and loadNextPage then appends later pages using the page counter that
 * init advanced; init must run first so that mMasaId is set. attendees is the running list that
 * both loadNextPage and PendingApprovalLoadHandler edit. Each successful page sets hasMore to
 * false once a page comes back shorter than pageSize.
 */
package com.dralerex.wellemex.ui.userlist.pendingapproval

import app.wellemex.common.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.api.NetworkResult
import app.pendingapproval.PendingApprovalRepositoryHolder
import app.pendingapproval.fetchPendingApproval
import kotlinx.coroutines.withContext
import app.ui.userlist.PageState
import app.ui.userlist.UserListItemUiState

class PendingApprovalViewModel(
    val pendingApprovalRepository: PendingApprovalRepositoryHolder,
    val masaAnalytics: AnalyticsTracker
) : ViewModel() {

    /**
     * Set by init; reading it before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var mMasaId: String
    /**
     * Next page to request, counted from 1; it advances only after a full page arrives.
     */
    private var page = 1
    private val pageSize = 12
    private var loading = false
    var hasMore = true
    /**
     * Accumulated list across pages; the reject handler removes entries from it in place.
     */
    val attendees = arrayListOf<UserListItemUiState>()

    val mutableQuery = MutableLiveData<String>()
    val query: LiveData<String> = mutableQuery

    val mutableMasa = MutableLiveData<NetworkResult<PendingApprovalMasaModel>>()
    val masa: LiveData<NetworkResult<PendingApprovalMasaModel>> = mutableMasa

    val mutableItems = MutableLiveData<NetworkResult<List<UserListItemUiState>>>()
    val items: LiveData<NetworkResult<List<UserListItemUiState>>> = mutableItems

    val mutableState = MutableLiveData<PageState>()
    val state: LiveData<PageState> = mutableState

    fun loadAttendees(masaId: String) = init(masaId)

    @Suppress("UNCHECKED_CAST")
    fun init(masaId: String) {
        // Clears the previous state, so calling init again for another masa starts from page 1
        // with an empty list.
        attendees.clear()
        page = 1
        hasMore = true
        this.mMasaId = masaId
        viewModelScope.launch {
            flow<NetworkResult<PendingApprovalResponseModel>> {
                fetchPendingApproval(pendingApprovalRepository, masaId, page, pageSize)
            }.flowOn(Dispatchers.IO)
                .collect {
                    if (it is NetworkResult.SuccessResult) {
                        mutableMasa.value = NetworkResult.SuccessResult(it.data.masa)
                        val uiState = it.data.attendees.map { attendee ->
                            // A private masa with a quota only allows approvals while tickets remain
                            val enabled = if (it.data.masa.isPublic != false) {
                                true
                            } else if (it.data.masa.quota != null) {
                                val remaining = it.data.masa.remainingTickets ?: 0
                                remaining != 0
                            } else {
                                true
                            }
                            UserListItemUiState(
                                null,
                                showRejectButton = true,
                                showApproveButton = true,
                                showFollowButton = false,
                                showUnfollowButton = false,
                                isFollowed = attendee.isFollowed,
                                user = attendee,
                                isEnable = enabled
                            )
                        }
                        attendees.addAll(uiState)
                        // Publishes only this page's items, whereas loadNextPage publishes the
                        // whole accumulated list.
                        mutableItems.value = NetworkResult.SuccessResult(uiState)
                        // With pageSize 12, a page of 12 moves page to 2 for loadNextPage, while a
                        // page of 7 stops paging.
                        if (it.data.attendees.size < pageSize) {
                            hasMore = false
                        } else {
                            page++
                        }
                    } else if (it is NetworkResult.ErrorResult) {
                        // Errors are reported through masa only; items keeps its previous value.
                        mutableMasa.value = it as NetworkResult<PendingApprovalMasaModel>
                    }
                }
        }
    }

    /**
     * Set while a next-page request runs, so the list's load-more callback does not ask twice.
     */
    var isLoadingMore = false

    /**
     * Appends the next page of pending attendees to the list; a page shorter than pageSize ends
     * paging. Runs on the main thread (viewModelScope), the request itself on IO.
     */
    suspend fun loadNextPage() {
        val result = withContext(Dispatchers.IO) {
            pendingApprovalRepository.apiCall {
                pendingApprovalRepository.api.masasUserParticipates(mMasaId, page, pageSize)
            }
        }
        if (result is NetworkResult.SuccessResult) {
            val masa = result.data.masa
            // Same rule as the first page: a private masa with a quota approves only while
            // tickets remain.
            val enabled = masa.isPublic != false || masa.quota == null || (masa.remainingTickets ?: 0) != 0
            attendees.addAll(result.data.attendees.map { attendee ->
                UserListItemUiState(
                    null,
                    showRejectButton = true,
                    showApproveButton = true,
                    showFollowButton = false,
                    showUnfollowButton = false,
                    isFollowed = attendee.isFollowed,
                    user = attendee,
                    isEnable = enabled
                )
            })
            // Posts the whole attendees list object, so observers see every page loaded so far.
            mutableItems.value = NetworkResult.SuccessResult(attendees)
            if (result.data.attendees.size < pageSize) hasMore = false else page++
        }
        // Reset on failure too, so a later load-more attempt is not blocked.
        isLoadingMore = false
    }
}
