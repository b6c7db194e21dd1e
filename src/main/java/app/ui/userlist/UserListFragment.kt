package app.ui.userlist

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.binding.FragmentUserListBinding
import app.deeplink.ViewUtils
import app.deeplink.bindFragmentState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.UserListViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import ui.decor.SpacingItemDecoration

@AndroidEntryPoint
class UserListFragment : BaseHiltFragment() {
    val viewModel: UserListViewModel by viewModels()

    var onDismissListener: ((PageState) -> Unit)? = null

    companion object {
        const val EXTRAS_PAGE_TYPE = "EXTRAS_PAGE_TYPE"
        const val EXTRAS_TITLE_COUNT = "EXTRAS_TITLE_COUNT"
        const val EXTRAS_MASA_ID = "EXTRAS_MASA_ID"
        const val EXTRAS_USER_ID = "EXTRAS_USER_ID"

        fun newInstance(
            pageType: PageType,
            masaId: String? = null,
            userId: String? = null,
            titleCount: Int? = null
        ): UserListFragment {
            val fragment = UserListFragment()
            val bundle = Bundle().apply {
                putSerializable(EXTRAS_PAGE_TYPE, pageType)
                masaId?.let { putString(EXTRAS_MASA_ID, it) }
                userId?.let { putString(EXTRAS_USER_ID, it) }
                titleCount?.let { putInt(EXTRAS_TITLE_COUNT, it) }
            }
            fragment.arguments = bundle
            // The listener is not stored in the arguments, so it must be assigned after
            // newInstance, and a fragment recreated by the system has none.
            fragment.onDismissListener = null
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Listeners receive the view model's page state as it is at the moment of dismissal.
        onDismissListener?.invoke(viewModel.pageState)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentUserListBinding.inflate(inflater, container, false)
    }

    override fun bindViews(
        binding: ViewBinding,
        savedInstanceState: Bundle?
    ) {
        val b = binding as FragmentUserListBinding

        // 1. Auslesen der Argumente (PageType)
        val type =
            arguments?.getSerializable(EXTRAS_PAGE_TYPE) as? PageType ?: PageType.FOLLOWERS

        // 2. Titel-Text setzen
        b.textViewTitle.text = when (type) {
            PageType.FOLLOWERS -> getString(R.string.followers)
            PageType.FOLLOWINGS -> getString(R.string.followings)
            PageType.PARTICIPATORS -> getString(R.string.participators)
            PageType.PENDING -> getString(R.string.pending_approval)
        }

        val masaId = arguments?.getString(EXTRAS_MASA_ID)
        val usrId = arguments?.getString(EXTRAS_USER_ID)
        // getInt returns 0 when the key is absent, so titleCount is null only when there are no
        // arguments, not when the count was omitted.
        val totalCount = arguments?.getInt(EXTRAS_TITLE_COUNT)
        viewModel.pageType = type
        viewModel.masaId = masaId
        viewModel.userId = usrId
        viewModel.titleCount = totalCount
        // The repository gets the same values as the view model and must have them before the load
        // below starts.
        val repository = viewModel.repository
        repository.userId = usrId
        repository.masaId = masaId
        repository.pageType = type

        // Reset the state to loading with the new title and restart the initial load
        viewModel.uiStateFlow.update { it.copy(loadState = 1, title = viewModel.createTitle()) }
        // Both jobs are cancelled before the new load so an earlier load or page append cannot
        // land after this reset.
        viewModel.loadJob?.cancel()
        viewModel.loadMoreJob?.cancel()
        viewModel.loadJob = viewModel.launch {
            viewModel.loadUsers()
        }

        b.recyclerView.layoutManager =
            LinearLayoutManager(context)

        b.recyclerView.adapter =
            UserListAdapter(
                onApproveClick = { user ->
                    viewModel.uiAction(
                        UserListUiAction.Immediate.ApproveUser(user)
                    )
                },
                onRejectClick = { user ->
                    viewModel.uiAction(
                        UserListUiAction.Immediate.RejectUser(user)
                    )
                },
                onUserClick = { user ->
                    viewModel.uiAction(
                        UserListUiAction.Immediate.UserClicked(user)
                    )
                },
                onFollowClick = { user ->
                    viewModel.uiAction(
                        UserListUiAction.Immediate.FollowUser(user)
                    )
                },
                onUnfollowClick = { user ->
                    viewModel.uiAction(
                        UserListUiAction.Immediate.UnfollowUser(user)
                    )
                }
            )

        ViewUtils.setupRecyclerView(
            recyclerView = b.recyclerView,
            hasVerticalFill = false,
            onRefresh = {
                viewModel.uiAction(UserListUiAction.Immediate.Reset)
            }
        )
        b.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spaceInDp = 20f,
                spaceTopInDp = 10f
            )
        )

        // Posting delays the refresh until after this method returns, once the adapter and the
        // observers below are in place.
        b.frameLayoutContent.post {
            viewModel.uiAction(UserListUiAction.Deferred.RefreshUserList)
        }

        viewModel.state
            .observe(viewLifecycleOwner) { state ->
                bindFragmentState(
                    viewModel,
                    state,
                    b.stateLayout,
                    b.progressBarLoadMore,
                    hiddenVisibility = View.INVISIBLE
                )

                b.textViewTitle.text = state.title
                // A null item list clears the rows instead of leaving stale ones.
                ViewUtils.updateList(b.recyclerView, state.items ?: emptyList())
            }

        viewModel.events
            .observe(viewLifecycleOwner) {
                when (it) {
                    is UserListViewEvent.ProfileRequested ->
                        activity?.showProfile(it.usrId)

                    is UserListViewEvent.PendingScreenUpdate ->
                        onDismissListener?.invoke(it.pageState)

                    is UserListViewEvent.FollowScreenUpdate ->
                        onDismissListener?.invoke(it.pageState)
                }
            }
    }
}
