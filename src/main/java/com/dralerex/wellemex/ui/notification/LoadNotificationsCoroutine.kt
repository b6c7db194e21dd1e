/*
 * Asks the view model to delete all notifications and shows each result on the notifications
 * screen. While the result is empty, the load animation shows. On success, the list is emptied and
 * the empty-state layout takes its place. On error, the animation is hidden and a dialog shows the
 * server's message.
 */
package com.dralerex.wellemex.ui.notification

import app.notification.NotificationAdapter
import app.binding.FragmentNotificationsBinding
import app.dialog.DialogHelper
import extensions.hide
import extensions.show
import app.api.NetworkResult

class LoadNotificationsCoroutine(
    private val fragment: NotificationsFragment,
    private val viewModelLazy: Lazy<NotificationsViewModel>,
    private val binding: FragmentNotificationsBinding,
    private val adapter: NotificationAdapter
) {
    suspend operator fun invoke() {
        val vm = viewModelLazy.value
        // The observer is bound to the fragment's view lifecycle rather than the fragment itself,
        // so it follows the view being created and destroyed.
        vm.deleteAllNotifications().observe(fragment.viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResult.EmptyResult -> {
                    binding.lottieLoadAnimationView.show()
                }

                is NetworkResult.SuccessResult -> {
                    // The adapter is cleared and refreshed before the recycler is hidden, so no
                    // deleted rows remain in it if it is shown again.
                    adapter.setItems(emptyList())
                    adapter.notifyDataSetChanged()
                    binding.lottieLoadAnimationView.hide()
                    binding.linearLayoutEmptyNotifications.show()
                    binding.recyclerView.hide()
                }

                is NetworkResult.ErrorResult -> {
                    binding.lottieLoadAnimationView.hide()
                    DialogHelper.showSimpleErrorDialog(
                        fragment.requireContext(),
                        response.errorResponse.message
                    )
                }

                // Loading leaves the screen as it is.
                else -> {}
            }
        }
    }
}
