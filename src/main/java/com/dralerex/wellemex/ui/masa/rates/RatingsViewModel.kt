/*
 * Loads one masa's ratings page by page from RatingsRepository and publishes each result through
 * ratings. Successful pages are appended to loadedItems, and the published response carries the
 * whole accumulated list. The activity reads and changes page, hasMore and loading to drive
 * further loads.
 */
package com.dralerex.wellemex.ui.masa.rates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import common.RatingsRepository
import kotlinx.coroutines.launch

class RatingsViewModel(val ratingsRepository: RatingsRepository) : ViewModel() {

    lateinit var masaId: String

    private val mutableRatings = MutableLiveData<NetworkResult<RatingResponseModel>>()
    val ratings: LiveData<NetworkResult<RatingResponseModel>> = mutableRatings
    private val loadedItems = arrayListOf<RatingItemModel>()
    var page: Int = 1
    val pageSize = 30
    var hasMore: Boolean = true
    var loading: Boolean = false

    /**
     * Each call collects the repository flow in viewModelScope, so the collection is cancelled
     * when the model is cleared.
     */
    fun loadRatings() {
        viewModelScope.launch {
            ratingsRepository.fetchRatings(masaId, page, pageSize).collect {
                when (it) {
                    is NetworkResult.SuccessResult -> {
                        // A page shorter than pageSize is taken as the last: 30 rows keep hasMore
                        // true, 29 set it false.
                        if (it.data.items.size < pageSize) {
                            hasMore = false
                        }
                        loadedItems.addAll(it.data.items)
                        it.data.items = loadedItems.toList()
                        mutableRatings.value = it
                        loading = false
                    }

                    is NetworkResult.ErrorResult -> {
                        loading = false
                        mutableRatings.value = it
                    }
                    else -> mutableRatings.value = it
                }
            }
        }
    }


}
