/*
 * Requests the next page of cities for the filter list, then runs FilterCityLoader in the view
 * model's coroutine scope.
 */
package app.filter

import androidx.lifecycle.viewModelScope
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityDialogFragment
import com.dralerex.wellemex.ui.masa.list.filter.FilterCityViewModel
import kotlinx.coroutines.launch

class CityFilterLoadMore(private val cityViewModel: Lazy<FilterCityViewModel>) : () -> Unit {
    override fun invoke() {
        val TAG = FilterCityDialogFragment.DEFAULT_VALUE
        cityViewModel.value.run {
            // Nothing is requested while a load is in flight or when there are no more pages, so
            // the page number is never advanced twice.
            if (isLoading || !hasMore) return
            page += 1
            queryParams["city_page"] = page
            isLoading = true

            viewModelScope.launch {
                FilterCityLoader(cityViewModel.value).load()
            }
        }
    }

}
