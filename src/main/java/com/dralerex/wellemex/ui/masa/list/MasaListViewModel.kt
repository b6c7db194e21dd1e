/*
 * Resets paging state and starts a new masa list load from a URI's query string; results are
 * published through result, which is the same LiveData object as mutableResult.
 */
package com.dralerex.wellemex.ui.masa.list

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResult
import app.api.ResourceStrings
import app.filter.QueryParamMap
import app.masa.list.loadMasaList
import app.masa.list.MasaListRepository
import java.util.TimeZone
import kotlinx.coroutines.launch

class MasaListViewModel(
    val masaListRepository: MasaListRepository,
    val stringProvider: ResourceStrings
) : ViewModel() {
    var loading: Boolean = false

    var afterRecord: List<String>? = null
    /**
     * Insertion-ordered map of request parameters, cleared and rebuilt on each loadFromUri call.
     */
    val queryParams = QueryParamMap(LinkedHashMap())
    val pageSize = 20

    var hasMore: Boolean = true

    val mutableResult = MutableLiveData<NetworkResult<MasaListResponseModel>>()
    val result: MutableLiveData<NetworkResult<MasaListResponseModel>> = mutableResult
    val loadedMasas = arrayListOf<MasaListItemModel>()

    fun loadFromUri(uri: Uri, visibility: Boolean? = null) {
        afterRecord = null
        hasMore = true
        queryParams.clear()
        // Each name keeps all of its values, so a URI with a=1&a=2 stores both.
        uri.queryParameterNames.forEach { queryParams.put(it, uri.getQueryParameters(it) ?: "") }
        loadedMasas.clear()
        queryParams.put("limit", "$pageSize")
        val timeZone = TimeZone.getDefault().id
        queryParams.put("timezone", timeZone)
        // visibility is sent only when true; null and false leave it out.
        if (visibility == true) {
            queryParams.put("visibility", visibility)
        }
        loading = true
        // viewModelScope cancels this load if the ViewModel is cleared.
        viewModelScope.launch { loadMasaList() }
    }
}
