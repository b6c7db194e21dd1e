/*
 * Calls readAllNotifications and observes the returned LiveData on the fragment's view lifecycle.
 * The loading animation shows for an empty result. Success sets read on both the view model's list
 * and the adapter's items, because the adapter is not reloaded from the view model here. An error
 * shows a dialog with the message from the error response.
 */
package com.dralerex.wellemex.ui.notification

import app.api.NetworkResult
import app.binding.FragmentNotificationsBinding
import app.dialog.DialogHelper
import app.notification.NotificationAdapter
import extensions.hide
import extensions.show

/**
 * Marks every notification read, as LoadNotificationsCoroutine deletes them all: on success the
 * listed items are marked read in place and redrawn.
 */
class ReadAllNotificationsLambda(
    private val fragment: NotificationsFragment,
    private val viewModelLazy: Lazy<NotificationsViewModel>,
    private val binding: FragmentNotificationsBinding,
    private val adapter: NotificationAdapter
) {
    /**
     * Nothing in the body suspends; the method only subscribes and returns before the request
     * finishes.
     */
    suspend operator fun invoke() {
        val vm = viewModelLazy.value
        // Tied to the view lifecycle, so updates stop once the fragment's view is destroyed.
        vm.readAllNotifications().observe(fragment.viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResult.EmptyResult -> binding.lottieLoadAnimationView.show()

                is NetworkResult.SuccessResult -> {
                    binding.lottieLoadAnimationView.hide()
                    vm.notificationList.forEach { it.read = true }
                    // The cast throws ClassCastException if any adapter item is not a
                    // NotificationModel.
                    adapter.items.forEach { (it as NotificationModel).read = true }
                    // The whole list is redrawn, because every row may have changed.
                    adapter.notifyDataSetChanged()
                }

                is NetworkResult.ErrorResult -> {
                    binding.lottieLoadAnimationView.hide()
                    DialogHelper.showSimpleErrorDialog(
                        fragment.requireContext(),
                        response.errorResponse.message
                    )
                }

                else -> binding.lottieLoadAnimationView.hide()
            }
        }
    }
}
