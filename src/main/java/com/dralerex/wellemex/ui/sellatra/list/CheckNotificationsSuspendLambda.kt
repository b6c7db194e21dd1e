/*
 * Drives two notification cards on the chat list screen from two results supplied by
 * homeViewModel. checkAll observes both with the fragment's viewLifecycleOwner, so updates are
 * delivered only while that view's lifecycle is active. One observer sets cardViewNotification and
 * viewNotification; the other sets cardViewMessageNotification and viewMessageNotification. Both
 * follow the same rule: an error hides the card, a success shows it, and the payload decides
 * whether the inner view is visible.
 */
package com.dralerex.wellemex.ui.sellatra.list

import app.api.NetworkResult
import app.binding.ChatListBinding
import extensions.hide
import extensions.show
import androidx.lifecycle.Observer
import com.dralerex.wellemex.ui.home.MessageNotificationsResponseModel

@JvmInline
value class CheckNotificationsSuspendLambda(val chatListFragment: ChatListFragment) {

    // Observes the general notification state first, then the unread message state.
    suspend fun checkAll() {
        val box = chatListFragment

        box.homeViewModel.checkNotifications().observe(box.viewLifecycleOwner, Observer(NotificationCardObserver(box)))
        box.homeViewModel.checkMessageNotifications().observe(box.viewLifecycleOwner,
            Observer(MessageNotificationCardObserver(box)))

    }

    @JvmInline
    private value class NotificationCardObserver(val box : ChatListFragment) : (NetworkResult<*>) -> Unit {
        override fun invoke(networkResult: NetworkResult<*>) {
            // An EmptyResult changes nothing, and any other type that is neither success nor error
            // also returns early; only ErrorResult hides the card.
            if (networkResult !is NetworkResult.EmptyResult) {
                if (networkResult !is NetworkResult.SuccessResult<*>) {
                    if (networkResult !is NetworkResult.ErrorResult) {
                        return
                    }
                    ((box.binding as ChatListBinding).cardViewNotification).hide()
                } else if (networkResult.data as Boolean) {
                    // Success with data true shows both the card and its inner view; the cast
                    // throws if data is null or not a Boolean.
                    val chatListBinding = box.binding as ChatListBinding
                    chatListBinding.cardViewNotification.show()
                    chatListBinding.viewNotification.show()
                } else {
                    // Success with false still shows the card but hides the inner view.
                    val chatListBinding2 = box.binding as ChatListBinding
                    chatListBinding2.cardViewNotification.show()
                    chatListBinding2.viewNotification.hide()
                }
            }
        }
    }

    @JvmInline
    private value class MessageNotificationCardObserver(private val box : ChatListFragment) : (NetworkResult<*>) -> Unit {
        /**
         * Same decision tree, but the success payload is cast to MessageNotificationsResponseModel
         * and its anyUnread flag decides whether viewMessageNotification shows.
         */
        override fun invoke(networkResult: NetworkResult<*>) {
            if (networkResult !is NetworkResult.EmptyResult) {
                if (networkResult !is NetworkResult.SuccessResult<*>) {
                    if (networkResult !is NetworkResult.ErrorResult) {
                        return
                    }
                    ((box.binding as ChatListBinding).cardViewMessageNotification).hide()
                } else if ((networkResult.data as MessageNotificationsResponseModel).anyUnread) {
                    val chatListBinding = box.binding as ChatListBinding
                    chatListBinding.cardViewMessageNotification.show()
                    chatListBinding.viewMessageNotification.show()
                } else {
                    val chatListBinding2 = box.binding as ChatListBinding
                    chatListBinding2.cardViewMessageNotification.show()
                    chatListBinding2.viewMessageNotification.hide()
                }
            }
        }
    }
}
