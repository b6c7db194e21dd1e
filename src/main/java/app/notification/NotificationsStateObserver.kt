/*
 * Turns each result posted for the notifications screen into view visibility and adapter contents.
 * A success result already carries the combined items of all loaded pages, because the collector
 * in GetNotificationsAction merges them, so the adapter is simply replaced rather than appended
 * to. An error result hides every state layout first, then picks between the login prompt and a
 * retry dialog based on the login state at the moment the result arrives.
 */
package app.notification

import com.dralerex.wellemex.ui.notification.NotificationResponseModel
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import app.action.LazyViewModelAction
import app.api.NetworkResult
import app.binding.FragmentNotificationsBinding
import app.dialog.DialogHelper
import extensions.hide
import extensions.show

/**
 * Observes the [NetworkResult] emitted on
 * [NotificationsViewModel.mutableNotifications] and reflects its state in the UI.
 *
 * Handles empty (shows the lottie loader), success (populates the [NotificationAdapter] or the
 * empty notifications layout), and error (shows the login layout when logged out, or an error
 * dialog for an empty list).
 */
internal class NotificationsStateObserver(
    private val binding: FragmentNotificationsBinding,
    private val adapter: NotificationAdapter,
    private val fragment: NotificationsFragment,
    private val viewModelLazy: Lazy<NotificationsViewModel>
) : Function1<NetworkResult<NotificationResponseModel>, Unit> {
    override fun invoke(it: NetworkResult<NotificationResponseModel>) {
        val lottieAnimationView = binding.lottieLoadAnimationView

        when (it) {
            is NetworkResult.EmptyResult -> {
                // A running swipe refresh shows its own spinner and a non-empty list stays on
                // screen, so the loader appears only when nothing is listed and no refresh is
                // running.
                if (adapter.itemCount == 0 && !binding.swipeRefreshLayout.isRefreshing) {
                    lottieAnimationView.show()
                }
            }

            is NetworkResult.SuccessResult -> {
                binding.swipeRefreshLayout.isRefreshing = false
                // Clearing first means a zero-item result leaves no stale rows behind the empty
                // layout; the list is filled again below when items exist.
                adapter.setItems(emptyList())
                adapter.notifyDataSetChanged()

                // Null items count as zero, so items = null takes the empty-layout branch.
                val itemCount = it.data.items?.size ?: 0
                val recyclerView = binding.recyclerView
                val emptyView = binding.linearLayoutEmptyNotifications

                if (itemCount == 0) {
                    emptyView.show()
                    recyclerView.hide()
                } else {
                    emptyView.hide()
                    adapter.setItems(
                        it.data.items.orEmpty()
                    )
                    adapter.notifyDataSetChanged()
                    recyclerView.show()
                }

                lottieAnimationView.hide()
                binding.linearLayoutLogin.hide()
            }

            is NetworkResult.ErrorResult -> {
                // Everything is hidden first, so at most one state layout is visible after this
                // branch; when logged in with rows already listed, none is shown and the list
                // stays.
                binding.swipeRefreshLayout.isRefreshing = false
                lottieAnimationView.hide()
                binding.linearLayoutEmptyNotifications.hide()
                binding.linearLayoutLogin.hide()

                if (!fragment.mAuthentication.isLoggedIn()) {
                    binding.linearLayoutLogin.show()
                } else if (adapter.itemCount == 0) {
                    // Reached only when logged in with an empty adapter; if rows are already
                    // listed, a failed later page leaves them in place and shows no dialog.
                    DialogHelper.showNetworkErrorDialog(
                        context = fragment.requireContext(),
                        retry = LazyViewModelAction(
                            viewModelLazy,
                            1
                        ),
                        errorMessage = it.errorResponse.message
                    )
                }
            }

            // Loading leaves the screen as it is.
            else -> {}
        }
    }
}
