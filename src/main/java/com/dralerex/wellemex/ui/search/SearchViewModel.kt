/*
 * Exposes search results and history as LiveData for the fragment. History is read once from
 * shared preferences at construction, with null read as an empty list. Results stay unset until
 * something posts to the mutable holder.
 */
package com.dralerex.wellemex.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.NetworkResult
import prefs.SharedPrefsManager
import app.search.SearchRepository

class SearchViewModel(
    val searchRepository: SearchRepository,
    val sharedPrefsManager: SharedPrefsManager,
) : ViewModel(){

    val mutableResults = MutableLiveData<NetworkResult<SearchResponseModel>?>()
    val results: LiveData<NetworkResult<SearchResponseModel>?> = mutableResults
    val mutableHistory = MutableLiveData<List<String>>()
    val history: LiveData<List<String>> = mutableHistory

    init {
        val searchHistory = sharedPrefsManager.getSearchHistory().orEmpty()
        mutableHistory.value = searchHistory
    }
}
