/*
 * Requests the next page of tags for the tag filter, then runs FilterTagLoader in the view model's
 * coroutine scope.
 */
package app.filter

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterTagViewModel
import kotlinx.coroutines.launch

class TagFilterLoadMore(private val tagViewModel: Lazy<FilterTagViewModel>) : () -> Unit {
    override fun invoke() {
        val TAG = FilterTagDialogFragment.DEFAULT_VALUE
        tagViewModel.value.run {
            // Returns early while a search is pending or when needsRefresh is false, so the tag
            // page is not advanced without a load.
            if (searchPending || !needsRefresh) {
                return
            }
            tagPage += 1
            queryParams["tag_page"] = tagPage
            searchPending = true
            viewModelScope.launch {
                FilterTagLoader(tagViewModel.value).load()
            }
        }
    }
}
