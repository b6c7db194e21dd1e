/*
 * Holds the city picker's state: paging counters, query parameters, loaded items and the chosen
 * city names. The dialog seeds it, listeners change it, and search resets paging before handing
 * the model to FilterCityLoader inside viewModelScope.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.FilterCityLoader
import app.filter.FilterItemModel
import app.filter.QueryParamMap
import kotlinx.coroutines.launch
import app.api.NetworkResult
import app.masa.list.MasaListRepository

class FilterCityViewModel(val masaListRepository: MasaListRepository) : ViewModel() {

    var page = 0
    var isLoading = false
    lateinit var uri: Uri
    val queryParams = QueryParamMap(LinkedHashMap())
    val limit = 20
    var hasMore = true

    // Live data holding the current city list
    val itemsState = MutableLiveData<NetworkResult<List<FilterItemModel>>>()
    val items: LiveData<NetworkResult<List<FilterItemModel>>> = itemsState

    // Full list of loaded items (Source of Truth)
    val cityItems = arrayListOf<FilterItemModel>()

    val selectedCities = mutableSetOf<String>()

    /**
     * Mutates the given models in place, matching on display text rather than id.
     */
    fun markSelected(items: List<FilterItemModel>) {
        items.forEach { item ->
            item.isChecked = selectedCities.contains(item.text)
        }
    }

    // Restarts loading from the first page with the given search text
    fun search(text: String) {
        hasMore = true
        page = 0
        queryParams["city_page"] = 0

        // An empty search drops city_text, so the next load is unfiltered.
        if (text.isNotEmpty()) {
            queryParams["city_text"] = text
        } else {
            queryParams.remove("city_text")
        }

        // Set before the coroutine starts, so the flag is already raised while the load is
        // pending.
        isLoading = true

        viewModelScope.launch {
            FilterCityLoader(this@FilterCityViewModel).load()
        }
    }
}
