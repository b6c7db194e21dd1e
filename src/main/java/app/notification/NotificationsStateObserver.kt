package app.notification

import com.dralerex.wellemex.ui.notification.NotificationResponseModel
import com.dralerex.wellemex.ui.notification.NotificationsFragment
import com.dralerex.wellemex.ui.notification.NotificationsViewModel
import app.action.LazyViewModelAction
import app.api.EmptyResult
import app.api.ErrorResult
import app.api.NetworkResult
import app.api.SuccessResult
import app.binding.FragmentNotificationsBinding
import app.deeplink.ViewUtils
import app.dialog.DialogHelper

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
            is EmptyResult -> {
                // The loader shows only while nothing is listed. It stays hidden if items are
                // already displayed or swipe-refresh shows its own indicator.
                if (adapter.itemCount == 0 && !binding.swipeRefreshLayout.isRefreshing) {
                    ViewUtils.show(lottieAnimationView)
                }
            }

            is SuccessResult -> {
                binding.swipeRefreshLayout.isRefreshing = false
                // The adapter is emptied first because each success carries the whole accumulated
                // list. That list is set again below, not appended.
                adapter.setItems(emptyList())
                adapter.notifyDataSetChanged()

                val itemCount = it.data.items?.size ?: 0
                val recyclerView = binding.recyclerView
                val emptyView = binding.linearLayoutEmptyNotifications

                // Null items count as zero and show the empty layout.
                if (itemCount == 0) {
                    ViewUtils.show(emptyView)
                    ViewUtils.hide(recyclerView)
                } else {
                    ViewUtils.hide(emptyView)
                    adapter.setItems(
                        it.data.items.orEmpty()
                    )
                    adapter.notifyDataSetChanged()
                    ViewUtils.show(recyclerView)
                }

                // On any success, both the loader and the login prompt are hidden.
                ViewUtils.hide(lottieAnimationView)
                ViewUtils.hide(binding.linearLayoutLogin)
            }

            is ErrorResult -> {
                // Every indicator and state layout is cleared first, so only the branch below
                // decides what shows.
                binding.swipeRefreshLayout.isRefreshing = false
                ViewUtils.hide(lottieAnimationView)
                ViewUtils.hide(binding.linearLayoutEmptyNotifications)
                ViewUtils.hide(binding.linearLayoutLogin)

                // Being logged out takes precedence over any network error message.
                if (!fragment.mAuthentication.isLoggedIn()) {
                    ViewUtils.show(binding.linearLayoutLogin)
                } else if (adapter.itemCount == 0) {
                    DialogHelper.showNetworkErrorDialog(
                        context = fragment.requireContext(),
                        onRetry = LazyViewModelAction(
                            viewModelLazy,
                            1
                        ),
                        message = it.errorResponse.message
                    )
                }
            }
        }
    }
}
