/*
 * Removes a tapped history entry from the rows on screen and from stored preferences, then
 * publishes the stored list again as the view model's history.
 */
package app.search

import app.binding.SearchBinding
import extensions.hide
import com.dralerex.wellemex.ui.search.SearchViewModel

class SearchHistoryDeleteHandler(
    private val adapter: SearchHistoryAdapter,
    private val binding: SearchBinding,
    private val viewModel: Lazy<SearchViewModel>,
) : (Int, String) -> Unit {

    override fun invoke(position: Int, data: String) {
        adapter.removeItem(position)
        adapter.notifyItemRemoved(position)

        // Hides the title once the last row is gone.
        if (adapter.itemCount == 0) {
            binding.textViewHistoryTitle.hide()
        }

        // The view model is only resolved when a delete actually happens.
        val searchViewModel = viewModel.value
        val prefsManager = searchViewModel.sharedPrefsManager
        prefsManager.removeSearch(data)
        // A null stored list is published as empty.
        searchViewModel.mutableHistory.value = prefsManager.getSearchList() ?: emptyList()
    }
}
