/*
 * Fetches one page of the masa list and folds each emitted result into the view model. A success
 * updates the paging cursor and hasMore, marks which filters the current queryParams use, appends
 * the page to loadedMasas and publishes the whole accumulated list through result. Error and other
 * results reach result only while afterRecord is null. An error also clears loading. afterRecord
 * is passed to the fetch as its second argument and is changed only by a success.
 */
package app.masa.list

import app.api.NetworkResult.ErrorResult
import app.api.NetworkResult.SuccessResult
import com.dralerex.wellemex.R
import com.dralerex.wellemex.ui.masa.list.BaseFilterModel
import com.dralerex.wellemex.ui.masa.list.CityFilterModel
import com.dralerex.wellemex.ui.masa.list.DateFilterModel
import com.dralerex.wellemex.ui.masa.list.FilterModel
import com.dralerex.wellemex.ui.masa.list.MasaListViewModel
import com.dralerex.wellemex.ui.masa.list.PriceFilterModel
import com.dralerex.wellemex.ui.masa.list.TagFilterModel
import kotlinx.coroutines.flow.collect

internal suspend fun MasaListViewModel.loadMasaList() {

    // afterRecord is read once when the fetch starts, so the cursor set in the success branch
    // applies to the next call, not to this one.
    masaListRepository.fetchMasaList(queryParams, afterRecord).collect {

        when (it) {
            is SuccessResult -> {

                // The paging cursor is kept only when a full page came back with one.
                if ((it.data.masas
                        ?: emptyList()).size >= pageSize
                ) {
                    // Example with pageSize 20: twenty items with a cursor keep hasMore as it was
                    // and store that cursor. Twenty items with a null or empty cursor, or just
                    // twelve items, set hasMore to false and clear the cursor.
                    if (!it.data.afterRecord.isNullOrEmpty()) {
                        afterRecord = it.data.afterRecord
                    } else {
                        hasMore = false
                        afterRecord = null
                    }
                } else {
                    hasMore = false
                    afterRecord = null
                }

                // The "Category" entry is appended only when categories came back non-empty, and
                // nothing is added when filters is null.
                if (!it.data.categories.isNullOrEmpty()) {
                    it.data.filters?.add(
                        BaseFilterModel(
                            "Category", stringProvider.getStringResource(R.string.category)
                        )
                    )
                }

                // Each filter is first reset and then selected again from queryParams, so the
                // selection always follows the current query rather than an earlier response.
                it.data.filters?.forEach { filter ->

                    filter.isSelected = false

                    // The specific types are checked before FilterModel, so a filter matching one
                    // of them is never looked up by its own key.
                    if (filter is DateFilterModel) {

                        if (queryParams.containsKey("start_date") || queryParams.containsKey("end_date")) {
                            filter.isSelected = true
                        }

                    } else if (filter is TagFilterModel) {

                        if (queryParams.containsKey("tag")) {
                            filter.isSelected = true
                        }
                    } else if (filter is CityFilterModel) {

                        if (queryParams.containsKey("city")) {
                            filter.isSelected = true
                        }
                    } else if (filter is PriceFilterModel) {

                        if (queryParams.containsKey("payment_fee_min") || queryParams.containsKey("payment_fee_max")) {
                            filter.isSelected = true
                        }

                    } else if (filter is FilterModel) {

                        if (queryParams.containsKey(filter.key)) {
                            filter.isSelected = true
                        }

                    } else {

                        // A filter of none of these types is selected only when its type is
                        // "Category" and the query holds category or theme.
                        if (filter.type == "Category") {

                            if (queryParams.containsKey("category") || queryParams.containsKey("theme")) {
                                filter.isSelected = true
                            }
                        }
                    }
                }

                // loadedMasas keeps every earlier page. The response's masas is replaced with a
                // copy of the whole list, so observers receive every item loaded so far and not
                // only this page.
                loadedMasas.addAll(it.data.masas ?: emptyList())
                it.data.masas = loadedMasas.toList()

                result.value = it
                loading = false
            }
            is ErrorResult -> {
                loading = false
                // Once afterRecord holds a cursor, a failure leaves the result already shown in
                // place.
                if(afterRecord == null) {
                    result.value = it
                }
            }
            else -> {
             // By the same rule, Loading and other results replace the shown result only while
             // afterRecord is null.
             if(afterRecord == null) {
                 result.value = it
             }
            }
        }
    }
}
