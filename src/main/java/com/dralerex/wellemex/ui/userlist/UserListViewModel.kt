/*
 * Keeps the state of a paged user list and turns list actions into page loads and per-row updates.
 * Page results pass through reduceResult, which replaces users with the result's allItems; per-row
 * flags live in formItems and change through applyUserItem. Both are read and written under
 * itemsMutex, and each change ends in updateItemsState, which rebuilds the rows and pushes them
 * into mutableState. pageType must be set before the first result arrives.
 */
package com.dralerex.wellemex.ui.userlist

import androidx.lifecycle.asLiveData
import app.authentication.LoginSessionStore
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.model.MasaUserResponseModel
import com.dralerex.wellemex.ui.userlist.model.UserListResponseModel
import app.wellemex.common.Kind
import app.wellemex.common.MainLockedBoolean
import app.wellemex.common.MessageUiState
import app.wellemex.common.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.api.ErrorResponseModel
import app.api.NetworkResult
import app.api.PagingResult
import app.api.ResourceStrings
import prefs.SharedPrefsManager
import app.model.ProfileEventRejectModel
import app.ui.userlist.PageState
import app.ui.userlist.PageType
import app.ui.userlist.UserListItemUiState
import app.ui.userlist.UserListRepo
import app.ui.userlist.UserListUiState
import app.ui2.StateViewModel

class UserListViewModel(
    @PublishedApi internal val repository: UserListRepo,
    sharedPrefsManager: SharedPrefsManager,
    @PublishedApi internal val authentication: LoginSessionStore,
    @PublishedApi internal val stringProvider: ResourceStrings
) : StateViewModel() {
    /**
     * Read once from the stored login; rows whose realId equals it get no action buttons.
     */
    @PublishedApi
    internal val currentUserId = sharedPrefsManager.loadLogin()?.userId

    /**
     * Read by getPageTitle and updateItemsState, so it must be set before any load completes.
     */
    @PublishedApi
    internal lateinit var pageType: PageType

    @PublishedApi
    internal var currentFilter: String? = null

    @PublishedApi
    internal var profileUserId: String? = null

    /**
     * False until a successful result reports more pages, so loadMoreUsers does nothing before the
     * first load.
     */
    private var hasNextPage: Boolean = false

    var refreshJob: Job? = null

    var loadMoreJob: Job? = null

    /**
     * Kept unchanged when a response has no total; shown in the follower and following titles.
     */
    var totalCount: Int? = null

    var pageState: PageState? = null

    /**
     * progress 0 means not loading. Every state update in this class writes 0.
     */
    val mutableState = MutableStateFlow(UserListUiState(progress = 0))
    val state = mutableState.asLiveData()

    /**
     * Per-user row state kept apart from users, so it survives reloads. The inProgress flags pick
     * the row's spinner, and isApproved or isRejected hide the row on the pending approvals page.
     */
    data class UserListFormItem(
        var inProgressApprove: Boolean = false,
        var inProgressReject: Boolean = false,
        var inProgressFollow: Boolean = false,
        var inProgressUnfollow: Boolean = false,
        var isApproved: Boolean = false,
        var isRejected: Boolean = false,
        var isFollowingByCurrentUser: Boolean = false
    )

    val eventChannel = SingleLiveEvent<MessageData>()
    val events = eventChannel

    /**
     * loadMoreUsers returns early while this is true, so page loads do not overlap.
     */
    private val loadingState = MainLockedBoolean(false)
    val users = mutableListOf<MasaUserResponseModel>()

    val mutex = Mutex()

    /** Guards users and formItems. Not mutex: follow, unfollow and approve hold it while they call in here. */
    private val itemsMutex = Mutex()

    /**
     * Keyed by realId, with null mapped to the empty key; nothing in this class removes entries.
     */
    private val formItems = LinkedHashMap<String, UserListFormItem>()

    override fun onError(exception: Exception) {
        showError()
    }

    /**
     * Kind.KindFirst refreshes, Kind.KindSecond loads the next page, and each UserListAction
     * subclass starts its own coroutine.
     */
    override fun onSuccess(action: Kind) {
        when (action) {
            is Kind.KindFirst -> {
                // Both loads are cancelled so an older page result cannot land after the refreshed
                // one.
                refreshJob?.cancel()
                loadMoreJob?.cancel()
                refreshJob = launch {
                    refreshUsers()
                }
            }
            is Kind.KindSecond -> loadMoreJob = launch {
                loadMoreUsers()
            }

            is UserListAction.ApproveAction -> launch {
                approveUser(action.user)
            }
            is UserListAction.RejectAction -> launch {
                // No network call here: the fragment opens the reject dialog, whose result comes
                // back as RejectResultAction.
                val model = ProfileEventRejectModel(
                    action.user.realId,
                    currentFilter,
                    action.user.fullName
                )
                eventChannel.update(MessageData.RejectUser(model))
            }
            is UserListAction.FollowAction -> launch {
                followUser(action.user)
            }
            is UserListAction.UnfollowAction -> launch {
                UnfollowCoroutine(this@UserListViewModel, action.user)()
            }
            is UserListAction.RejectResultAction -> launch {
                rejectComplete(action.rejectResult)
            }

            is UserListAction.RetryAction -> throw NullPointerException()
        }
    }


    /**
     * The lock is released before updateItemsState because that method takes the same Mutex, which
     * is not reentrant and would otherwise wait on itself forever. Example: applyUserItem(user) {
     * inProgressFollow = true } shows the FOLLOW spinner on that row.
     */
    suspend fun applyUserItem(model: MasaUserResponseModel, action: UserListFormItem.() -> Unit) {
        itemsMutex.withLock {
            val formItem = getFormItem(model)
            action.invoke(formItem)
        }

        updateItemsState()
    }

    /**
     * On success it records hasMore and total, replaces users with allItems, then rebuilds rows
     * after releasing itemsMutex; errors show the server's title and detail.
     */
    private suspend fun reduceResult(result: NetworkResult<PagingResult<UserListResponseModel, MasaUserResponseModel>>) {
        when (result) {
            is NetworkResult.SuccessResult -> {
                val pagingResult = result.data
                hasNextPage = pagingResult.hasMore
                val listResult = pagingResult.response as UserListResponseModel?
                totalCount = listResult?.total ?: totalCount
                itemsMutex.withLock {
                    users.clear()
                    users.addAll(pagingResult.allItems)
                }
                updateItemsState()
            }
            is NetworkResult.ErrorResult -> showError(result.errorResponse)
            // Empty and Loading leave the state untouched, including any progress set before.
            NetworkResult.EmptyResult -> Unit
            NetworkResult.Loading -> Unit
        }
    }

    /**
     * Creates the entry on first use from the model's isFollowingByCurrentUser; later changes to
     * that model flag are not read. The callers in this class hold itemsMutex.
     */
    fun getFormItem(item: MasaUserResponseModel): UserListFormItem {
        val key = item.realId ?: ""
        if (!formItems.containsKey(key)) {
            formItems[key] = UserListFormItem(
                isFollowingByCurrentUser = item.isFollowingByCurrentUser
            )
        }
        return formItems[key]!!
    }

    @PublishedApi
    internal fun getPageTitle() = when (pageType) {
        PageType.PARTICIPANTS -> stringProvider.getStringResource(R.string.participators)
        PageType.FOLLOWERS -> stringProvider.getFoamttedString(R.string.followers_count_args, "$totalCount")
        PageType.FOLLOWINGS -> stringProvider.getFoamttedString(R.string.follow_2_args, "$totalCount")
        PageType.PENDING_APPROVALS -> stringProvider.getStringResource(R.string.pending_approval)
    }

    /**
     * Clears progress and shows an error whose action is Kind.KindFirst, which onSuccess answers
     * with a refresh; a missing model, title or detail falls back to generic strings.
     */
    fun showError(errorResponseModel: ErrorResponseModel? = null) {
        // label of the retry action offered with the error
        Kind.KindFirst.value = stringProvider.getStringResource(R.string.try_again)
        val title = errorResponseModel?.title ?: stringProvider.getStringResource(R.string.error_occurred)
        val message = errorResponseModel?.detail ?: stringProvider.getStringResource(R.string.error_dialog_content)
        mutableState.update {
            it.copy(
                progress = 0,
                errorMessage = MessageUiState(
                    title,
                    message,
                    Kind.KindFirst
                )
            )
        }
    }

    /**
     * Runs on Dispatchers.IO while holding itemsMutex, so callers must not already hold that lock.
     * Publishes the rows with the page title, or the page's empty message when none is visible.
     */
    suspend fun updateItemsState() {
        itemsMutex.withLock { withContext(Dispatchers.IO) {
            val items = mutableListOf<UserListItemUiState>()

            users.forEach {
                val formItem = getFormItem(it)
                // the action in progress on this row, null for none
                val status = when {
                    // One spinner per row: approve wins over reject, reject over follow, follow
                    // over unfollow.
                    formItem.inProgressApprove -> ProgressLocations.APPROVE
                    formItem.inProgressReject -> ProgressLocations.REJECT
                    formItem.inProgressFollow -> ProgressLocations.FOLLOW
                    formItem.inProgressUnfollow -> ProgressLocations.UNFOLLOW
                    else -> null
                }

                val showItem = when (pageType) {
                    PageType.PARTICIPANTS -> true
                    PageType.FOLLOWERS -> true
                    // On the current user's own followings, only rows still followed by that user
                    // are kept.
                    PageType.FOLLOWINGS -> if (profileUserId == currentUserId) {
                        getFormItem(it).isFollowingByCurrentUser
                    } else true
                    // Example: three pending users with one approved give two rows; all three
                    // handled give the empty message.
                    PageType.PENDING_APPROVALS -> !(formItem.isApproved || formItem.isRejected || false)
                }
                if (showItem) {
                    // Approve and reject show only on the pending page, follow or unfollow
                    // elsewhere, one of the two by isFollowingByCurrentUser; the current user's
                    // own row gets none.
                    items.add(
                        UserListItemUiState(
                            user = it,
                            inProgress = status,
                            showApproveButton = pageType == PageType.PENDING_APPROVALS &&
                                it.realId != currentUserId,
                            showRejectButton = pageType == PageType.PENDING_APPROVALS &&
                                it.realId != currentUserId,
                            isFollowed = it.isFollowed,
                            showFollowButton = pageType != PageType.PENDING_APPROVALS &&
                                !formItem.isFollowingByCurrentUser &&
                                it.realId != currentUserId,
                            showUnfollowButton = pageType != PageType.PENDING_APPROVALS &&
                                formItem.isFollowingByCurrentUser &&
                                it.realId != currentUserId,
                            isEnable = true
                        )
                    )
                }
            }

            // Checked after filtering, so a non-empty users list can still show the empty message.
            if (items.isEmpty()) {
                val message = when (pageType) {
                    PageType.FOLLOWERS -> stringProvider.getStringResource(R.string.no_follower_yet)
                    PageType.FOLLOWINGS -> stringProvider.getStringResource(R.string.not_following_yet)
                    PageType.PARTICIPANTS -> stringProvider.getStringResource(R.string.no_participant_yet)
                    PageType.PENDING_APPROVALS -> stringProvider.getStringResource(R.string.no_pending_approval)
                }
                mutableState.update {
                    it.copy(
                        progress = 0,
                        title = getPageTitle(),
                        items = listOf(),
                        emptyMessage = MessageUiState(
                            stringProvider.getStringResource(R.string.no_user_to_view),
                            message,
                            null
                        ),
                        errorMessage = null
                    )
                }
            } else {
                mutableState.update {
                    it.copy(
                        progress = 0,
                        title = getPageTitle(),
                        items = items,
                        emptyMessage = null,
                        errorMessage = null
                    )
                }
            }
        } }
    }

    /**
     * First page of the list; the caller shows the full-screen progress before (progress 1).
     */
    suspend fun loadUsers() {
        loadingState.set(true)
        reduceResult(repository.getInitial())
        loadingState.set(false)
    }

    /**
     * Loads the first page again and puts its users in front of the loaded ones (retry, refresh).
     */
    private suspend fun refreshUsers() {
        // Progress 3 marks a refresh; the success or error path of reduceResult sets it back to 0.
        mutableState.update { it.copy(progress = 3) }
        reduceResult(repository.getRefresh())
    }

    /**
     * Next page, while more pages exist and no other load runs; the inline spinner shows
     * meanwhile (progress 4).
     */
    private suspend fun loadMoreUsers() {
        // A second call while one load runs, or any call after the last page, returns here.
        if (!hasNextPage || loadingState.get()) return
        loadingState.set(true)
        try {
            mutableState.update { it.copy(progress = 4) }
            reduceResult(repository.getMore())
        } finally {
            // NonCancellable lets the reset finish when a refresh cancels this job; otherwise
            // loadingState could stay true and block every later page load.
            withContext(NonCancellable) { loadingState.set(false) }
        }
    }
}
