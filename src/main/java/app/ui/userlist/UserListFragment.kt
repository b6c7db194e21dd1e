/*
 * Shows one page of users (followers, followings, participants or pending approvals) and lets the
 * user act on each entry. newInstance packs the page type and optional IDs into the arguments, and
 * initView reads them back and copies them into the view model and its repository. initView then
 * resets the state, restarts loading, wires row clicks to view-model actions and observes state
 * and events. On dismissal, the view model's current pageState is handed to onDismissListener.
 */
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
import app.wellemex.common.Kind
import com.dralerex.wellemex.ui.userlist.UserListAction
import com.dralerex.wellemex.ui.userlist.ViewEventHandler
import extensions.setAdapterItems
import extensions.setupRecyclerViewPagination
import app.deeplink.bindFragmentState
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.userlist.UserListViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import ui.decor.SpacingItemDecoration

@AndroidEntryPoint
class UserListFragment : BaseHiltFragment<ViewBinding>() {
    val viewModel: UserListViewModel by viewModels()

    /**
     * The listener is kept only in this field, not in the arguments, so a caller must set it after
     * creating the fragment.
     */
    var onDismissListener: ((PageState?) -> Unit)? = null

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
                // The page type is stored as a Serializable and read back with getSerializable in
                // initView.
                putSerializable(EXTRAS_PAGE_TYPE, pageType)
                // Optional values are put only when non-null, so their keys are absent otherwise.
                masaId?.let { putString(EXTRAS_MASA_ID, it) }
                userId?.let { putString(EXTRAS_USER_ID, it) }
                titleCount?.let { putInt(EXTRAS_TITLE_COUNT, it) }
            }
            fragment.arguments = bundle
            fragment.onDismissListener = null
            return fragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The pageState value is read at the moment of dismissal, so it reflects any changes made
        // while the page was open.
        onDismissListener?.invoke(viewModel.pageState)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentUserListBinding.inflate(inflater, container, false)
    }

    override fun initView(
        binding: ViewBinding,
        savedInstanceState: Bundle?
    ) {
        // The cast only holds because createBinding inflates a FragmentUserListBinding, and it
        // throws if the two are changed apart.
        val b = binding as FragmentUserListBinding

        // 1. Auslesen der Argumente (PageType)
        val type =
            arguments?.getSerializable(EXTRAS_PAGE_TYPE) as? PageType ?: PageType.FOLLOWERS

        // 2. Titel-Text setzen
        b.textViewTitle.text = when (type) {
            // As an expression, this when must cover every PageType, and this text is replaced by
            // the state's title once the first state arrives.
            PageType.FOLLOWERS -> getString(R.string.followers)
            PageType.FOLLOWINGS -> getString(R.string.followings)
            PageType.PARTICIPANTS -> getString(R.string.participators)
            PageType.PENDING_APPROVALS -> getString(R.string.pending_approval)
        }

        val masaId = arguments?.getString(EXTRAS_MASA_ID)
        val usrId = arguments?.getString(EXTRAS_USER_ID)
        // Bundle.getInt returns 0 for a missing key, so with no titleCount the total is 0. It is
        // null only when there are no arguments at all.
        val totalCount = arguments?.getInt(EXTRAS_TITLE_COUNT)
        // These assignments come before the launch below, so the load started there sees the
        // values for this page.
        viewModel.pageType = type
        viewModel.currentFilter = masaId
        viewModel.profileUserId = usrId
        viewModel.totalCount = totalCount
        val repository = viewModel.repository
        repository.lastUserId = usrId
        repository.lastMasaId = masaId
        repository.status = type

        // Reset the state to loading with the new title and restart the initial load
        viewModel.mutableState.update { it.copy(progress = 1, title = viewModel.getPageTitle()) }
        // Jobs still pending from an earlier start are cancelled so they cannot run alongside the
        // new refresh.
        viewModel.refreshJob?.cancel()
        viewModel.loadMoreJob?.cancel()
        // The job is kept in refreshJob so the next call can cancel it.
        viewModel.refreshJob = viewModel.launch {
            viewModel.loadUsers()
        }

        b.recyclerView.layoutManager =
            LinearLayoutManager(context)

        b.recyclerView.adapter =
            UserListAdapter(
                onApproveClick = { user ->
                    viewModel.onSuccess(
                        UserListAction.ApproveAction(user)
                    )
                },
                onRejectClick = { user ->
                    viewModel.onSuccess(
                        UserListAction.RejectAction(user)
                    )
                },
                onUserClick = { user ->
                    ProfileOpener(this).invoke(
                        user
                    )
                },
                onFollowClick = { user ->
                    viewModel.onSuccess(
                        UserListAction.FollowAction(user)
                    )
                },
                onUnfollowClick = { user ->
                    viewModel.onSuccess(
                        UserListAction.UnfollowAction(user)
                    )
                }
            )

        b.recyclerView.setupRecyclerViewPagination(
            scrollToTop = false,
            onLoadMore = ReloadAction(this)
        )
        b.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                left = 20f,
                top = 10f
            )
        )

        // Posting delays a next-page request until after this method returns, once the adapter and
        // the observers below are in place; it loads only when a further page is known.
        b.frameLayoutContent.post {
            viewModel.onSuccess(Kind.KindSecond)
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and a
        // recreated view registers again through initView.
        viewModel.state
            .observe(viewLifecycleOwner) { state ->
                bindFragmentState(
                    viewModel,
                    state,
                    b.stateLayout,
                    b.progressBarLoadMore
                )

                // This overrides the title chosen above with the one held in the state.
                b.textViewTitle.text = state.title
                // Null items are shown as an empty list.
                b.recyclerView.setAdapterItems(state.items ?: emptyList())
            }

        viewModel.events
            .observe(viewLifecycleOwner, ViewEventHandler(this))
    }
}
