/*
 * Holds LiveData and paging state for the share list. It has no methods, so callers read and write
 * these fields directly, with the repository passed in.
 */
package com.dralerex.wellemex.ui.sellatra.settings.messageshare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.messageshare.MessageShareRepository

class MessageShareViewModel (val repo: MessageShareRepository) : ViewModel() {

    val responses = MutableLiveData<MessageShareResponseModel>()
    /**
     * This is the same object as responses, not a read-only view, so a value posted to either one
     * is seen by both.
     */
    val responseData = responses
    val loadingState = MutableLiveData<Boolean>()
    val isLoading = loadingState
    var searchQuery: String = ""
    var sortOrder: String = ""
    var isRefreshing: Boolean = false
    var page :Int = 1
    val pageSize = 20
    /**
     * Paging starts at page 1 with 20 items per page.
     */
    var hasMore = true
}
