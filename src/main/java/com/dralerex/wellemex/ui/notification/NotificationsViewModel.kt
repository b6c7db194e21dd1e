/*
 * Holds the paging state and the accumulated list for the inbox. refreshNotifications resets that
 * state and launches GetNotificationsAction in viewModelScope, passing it the whole view model.
 * Read all and delete all run on their own: each call returns a new LiveData that runs the
 * repository flow on the IO dispatcher and delivers results on Main.
 */
package com.dralerex.wellemex.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.notification.GetNotificationsAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import notification.NotificationRepository

/**
 * The notification inbox, loaded page by page. Every page that arrives is added to
 * [notificationList], and observers of [notifications] always get the whole list loaded so far.
 */
class NotificationsViewModel(val notificationsRepository: NotificationRepository) : ViewModel() {

    /** The page the next request asks for; the first page is 1. */
    var page = 1
    /**
     * Number of items asked for in each page request.
     */
    val pageSize = 20
    /**
     * Set back to true by refreshNotifications, so a refresh can page again after the last page
     * was reached.
     */
    var hasNextPage = true

    /** True while a page request runs; LoadMoreAction starts no second one meanwhile. */
    var isRefreshing = false

    /**
     * Changed in place by the handlers and by ReadAllNotificationsLambda. It is not LiveData, so
     * changing it alone redraws nothing.
     */
    val notificationList = ArrayList<NotificationModel>()

    /**
     * Public and mutable, so code outside the view model can post results to it.
     */
    val mutableNotifications = MutableLiveData<NetworkResult<NotificationResponseModel>>()
    val notifications: LiveData<NetworkResult<NotificationResponseModel>> = mutableNotifications

    /** Drops what was loaded and loads the first page again. */
    fun refreshNotifications() {
        // All state is reset before the launch, so the request always starts from page 1 with an
        // empty list.
        page = 1
        hasNextPage = true
        notificationList.clear()
        isRefreshing = true
        // The job is cancelled along with viewModelScope when the view model is cleared.
        viewModelScope.launch { GetNotificationsAction(this@NotificationsViewModel)() }
    }

    /** Marks every notification read on the server; the list is updated by the caller. */
    fun readAllNotifications(): LiveData<NetworkResult<Any>> =
        notificationsRepository.markAllRead().flowOn(Dispatchers.IO).asLiveData(Dispatchers.Main)

    /** Deletes every notification on the server; the list is emptied by the caller. */
    fun deleteAllNotifications(): LiveData<NetworkResult<Any>> =
        notificationsRepository.deleteAllNotifications().flowOn(Dispatchers.IO).asLiveData(Dispatchers.Main)
}
