package com.dralerex.wellemex.ui.sellatra.list

import app.api.NetworkResult
import app.binding.ChatListBinding
import app.deeplink.ViewUtils
import androidx.lifecycle.Observer
import com.dralerex.wellemex.ui.home.MessageNotificationsResponseModel

@JvmInline
value class CheckNotificationsSuspendLambda(val chatListFragment: ChatListFragment) {

    // Observes the general notification state first, then the unread message state.
    suspend fun checkAll() {
        val box = chatListFragment

        // Both observers are bound to viewLifecycleOwner, so they follow the fragment's view, not
        // the fragment itself.
        box.homeViewModel.checkNotifications().observe(box.viewLifecycleOwner, Observer(NotificationCardObserver(box)))
        box.homeViewModel.checkMessageNotifications().observe(box.viewLifecycleOwner,
            Observer(MessageNotificationCardObserver(box)))

    }

    @JvmInline
    private value class NotificationCardObserver(val box : ChatListFragment) : (NetworkResult<*>) -> Unit {
        override fun invoke(networkResult: NetworkResult<*>) {
            // EmptyResult and any other unhandled result type leave the card as it is; only
            // ErrorResult hides it.
            if (networkResult !is NetworkResult.EmptyResult) {
                if (networkResult !is NetworkResult.SuccessResult<*>) {
                    if (networkResult !is NetworkResult.ErrorResult) {
                        return
                    }
                    ViewUtils.hide((box.binding as ChatListBinding).cardViewNotification)
                } else if (networkResult.data as Boolean) {
                    val chatListBinding = box.binding as ChatListBinding
                    ViewUtils.show(chatListBinding.cardViewNotification)
                    ViewUtils.show(chatListBinding.viewNotification)
                } else {
                    val chatListBinding2 = box.binding as ChatListBinding
                    ViewUtils.show(chatListBinding2.cardViewNotification)
                    ViewUtils.hide(chatListBinding2.viewNotification)
                }
            }
        }
    }

    @JvmInline
    private value class MessageNotificationCardObserver(private val box : ChatListFragment) : (NetworkResult<*>) -> Unit {
        override fun invoke(networkResult: NetworkResult<*>) {
            // Same result handling as NotificationCardObserver, applied to the message card.
            if (networkResult !is NetworkResult.EmptyResult) {
                if (networkResult !is NetworkResult.SuccessResult<*>) {
                    if (networkResult !is NetworkResult.ErrorResult) {
                        return
                    }
                    ViewUtils.hide((box.binding as ChatListBinding).cardViewMessageNotification)
                } else if ((networkResult.data as MessageNotificationsResponseModel).anyUnread) {
                    val chatListBinding = box.binding as ChatListBinding
                    ViewUtils.show(chatListBinding.cardViewMessageNotification)
                    ViewUtils.show(chatListBinding.viewMessageNotification)
                } else {
                    val chatListBinding2 = box.binding as ChatListBinding
                    ViewUtils.show(chatListBinding2.cardViewMessageNotification)
                    ViewUtils.hide(chatListBinding2.viewMessageNotification)
                }
            }
        }
    }
}
