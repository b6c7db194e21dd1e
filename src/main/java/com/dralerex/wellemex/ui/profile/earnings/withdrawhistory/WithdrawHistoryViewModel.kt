package com.dralerex.wellemex.ui.profile.earnings.withdrawhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.api.NetworkResult
import valrivan.WithdrawHistoryRepository
import valrivan.initWithdrawHistory

class WithdrawHistoryViewModel(val withdrawHistoryRepository: WithdrawHistoryRepository): ViewModel() {
    val mutableState = MutableLiveData<NetworkResult<WithdrawHistoryResponseModel>>()
    val state: LiveData<NetworkResult<WithdrawHistoryResponseModel>> = mutableState
    var page = 1
    val pageSize = 30
    var hasMore = true
    val items = ArrayList<WithdrawHistoryItemModel>()
    var initialized = false

    /**
     * Set while a page request runs, so the list's load-more callback does not start another.
     */
    var isLoading = false

    /**
     * Resets paging and marks the model initialized before the first load starts.
     */
    init {
        page = 1
        hasMore = true
        items.clear()
        initialized = true
        // Launched in viewModelScope, so the first load is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            initWithdrawHistory(this@WithdrawHistoryViewModel)
        }
    }

    /**
     * Loads the page in [page] and adds its items to [items].
     */
    suspend fun loadWithdrawHistory() = initWithdrawHistory(this)
}
