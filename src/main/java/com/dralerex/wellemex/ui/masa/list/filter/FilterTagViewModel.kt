/*
 * Holds the tag-filter dialog's state: the source URI, the query map used for loading, tag paging,
 * the current list and the set of checked tag texts. search resets tag paging, sets or drops the
 * text filter and starts FilterTagLoader in viewModelScope.
 */
package com.dralerex.wellemex.ui.masa.list.filter

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.filter.FilterItemModel
import app.filter.FilterTagLoader
import app.filter.QueryParamMap
import kotlinx.coroutines.launch
import app.api.NetworkResult
import app.masa.list.MasaListRepository

class FilterTagViewModel(

    val masaListRepository: MasaListRepository

) : ViewModel() {

    /**
     * Must be assigned before any read, or access throws; the dialog assigns it in initView.
     */
    lateinit var uri: Uri
    val queryParams = QueryParamMap(LinkedHashMap())
    var tagPage = 0
    val tagLimit = 20
    var needsRefresh = true
    var searchPending = false

    val itemsMutable = MutableLiveData<NetworkResult<List<FilterItemModel>>>()
    val items: LiveData<NetworkResult<List<FilterItemModel>>> get() = itemsMutable

    fun updateSelection(updated: List<FilterItemModel>) {

        // Mutates each item in place, so an item is checked exactly when its text is in
        // selectedTags.
        updated.forEach { it.isChecked = selectedTags.contains(it.text) }
    }

    val tagItems = ArrayList<FilterItemModel>()

    val selectedTags = mutableSetOf<String>()

    fun search(text: String) {

        needsRefresh = true
        tagPage = 0
        queryParams["tag_page"] = tagPage

        if (text.isNotEmpty())
            queryParams["tag_text"] = text
        else queryParams.remove("tag_text")

        searchPending = true

        viewModelScope.launch { FilterTagLoader(this@FilterTagViewModel).load() }
    }
}
